package com.briveto.paigong.modules.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.baidu.location.BDLocation;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.CityResultEntity;
import com.briveto.paigong.entity.LocationEntity;
import com.briveto.paigong.entity.VersionEntity;
import com.briveto.paigong.interfaces.MyPLocationListener;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DeviceUtils;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.LocationUtils;
import com.briveto.paigong.util.NotificationDialog;
import com.briveto.paigong.util.PickerDialogs;
import com.briveto.paigong.views.CustomTabView;

/**
 * The tabbed home screen: 0 首页 (FragmentHome), 1 找人 (FragmentFWS), 2 发布 (opens the publish
 * screen, no page), 3 找活 (FragmentGD), 4 我 (FragmentWode). The fragments are added once and
 * shown or hidden. MainActivity.launch opens it when App.useNewMainActivity is set.
 */
public class MainActivity3 extends BaseActivity implements CustomTabView.OnTabCheckListener {

    CustomTabView tabView;
    FragmentHome homeFragment;
    FragmentFWS fwsFragment;
    FragmentGD gdFragment;
    FragmentWode wodeFragment;
    // Indexed like the tabs; index 2 has no page.
    Fragment[] pages;
    int currentTab = -1;
    MyPLocationListener locationListener;

    /**
     * Finds the page kept by the fragment manager after a re-creation, or adds the new one.
     */
    private Fragment addPage(FragmentTransaction transaction, int index, Fragment fresh) {
        Fragment page = getSupportFragmentManager().findFragmentByTag("tab" + index);
        if (page == null) {
            page = fresh;
            transaction.add(R.id.layout_main3_content, page, "tab" + index);
        }
        transaction.hide(page);
        return page;
    }

    private void initPages() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        homeFragment = (FragmentHome) addPage(transaction, 0, new FragmentHome());
        fwsFragment = (FragmentFWS) addPage(transaction, 1, new FragmentFWS());
        gdFragment = (FragmentGD) addPage(transaction, 3, new FragmentGD());
        wodeFragment = (FragmentWode) addPage(transaction, 4, new FragmentWode());
        transaction.commitAllowingStateLoss();
        pages = new Fragment[]{homeFragment, fwsFragment, null, gdFragment, wodeFragment};
    }

    /**
     * Same tabs as MainActivity, with the centre one labelled 发布.
     */
    private void initTabs() {
        tabView = (CustomTabView) findViewById(R.id.layout_main_tab);
        int normal = getResources().getColor(R.color.text_black);
        int checked = getResources().getColor(R.color.green_normal);
        tabView.addTab(new CustomTabView.TabBuilder().setText("首页").setNormalColor(normal).setCheckedColor(checked).setNormalIcon(R.mipmap.home_tab1_normal).setCheckedIcon(R.mipmap.home_tab1_ed));
        tabView.addTab(new CustomTabView.TabBuilder().setText("找人").setNormalColor(normal).setCheckedColor(checked).setNormalIcon(R.mipmap.home_tab2_zr).setCheckedIcon(R.mipmap.home_tab2_zr_ed));
        tabView.addTab(new CustomTabView.TabBuilder().setText("发布").setNormalColor(checked).setCheckedColor(checked).setNormalIcon(R.color.green_normal).setCheckedIcon(R.color.green_normal));
        tabView.addTab(new CustomTabView.TabBuilder().setText("找活").setNormalColor(normal).setCheckedColor(checked).setNormalIcon(R.mipmap.home_tab2_fws).setCheckedIcon(R.mipmap.home_tab2_fws_ed));
        tabView.addTab(new CustomTabView.TabBuilder().setText("我").setNormalColor(normal).setCheckedColor(checked).setNormalIcon(R.mipmap.home_tab2_wode).setCheckedIcon(R.mipmap.home_tab2_wode_ed));
        tabView.setOnTabCheckListener(this);
        tabView.setCurrentItem(0);
    }

    private void switchTab(int index) {
        if (index == 2) {
            //发布工单
            if (UserSession.getInstance().isLoggedIn()) {
                ActivityNavigator.openFabuGongDan(this, "");
            } else {
                UserSession.getInstance().showLoginPrompt(this);
            }
            // The previous page stays checked.
            tabView.setCurrentItem(currentTab);
            return;
        }
        currentTab = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] != null) {
                if (i == index) {
                    transaction.show(pages[i]);
                } else {
                    transaction.hide(pages[i]);
                }
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onTabChecked(View v, int index) {
        switchTab(index);
    }

    // The pages' layouts name these android:onClick handlers, which resolve on the activity.
    public void FWSFrgClick(View view) {
        fwsFragment.FWSFrgClick(view);
    }

    public void FrgGDClick(View view) {
        gdFragment.FrgGDClick(view);
    }

    public void FragmentWodeClick(View view) {
        wodeFragment.FragmentWodeClick(view);
    }

    /**
     * The pickers FragmentFWS (1122 category, 1124 ethnicity) and FragmentGD (1133 category) start
     * with getActivity() answer here and are handed to their page. Results of requests a page
     * started itself reach it through super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1122 || requestCode == 1124) {
            fwsFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 1133) {
            gdFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The located district is looked up for its ids and saved as the current location, then the
     * three city-dependent pages reload.
     */
    private void locateCity(final BDLocation location) {
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildAreaIdRequest(location.getDistrict()), new NormalStringInterface() {
            @Override
            public void click(String string) {
                Base base = GsonUtils.createGson().fromJson(string, Base.class);
                if (base.success()) {
                    CityResultEntity entity = GsonUtils.createGson().fromJson(string, CityResultEntity.class);
                    LocationEntity located = new LocationEntity();
                    located.id_province = entity.data.province_id;
                    located.str_province = entity.data.province_name;
                    located.id_city = entity.data.city_id;
                    located.str_city = entity.data.city_name;
                    located.id_area = entity.data.area_id;
                    located.str_area = entity.data.area_name;
                    located.lat = "" + location.getLatitude();
                    located.lng = "" + location.getLongitude();
                    AppPreferences.getInstance().saveLocation(located);
                    AppPreferences.getInstance().saveLocationChose(located);
                    homeFragment.loadLocation();
                    fwsFragment.refreshLocationCity();
                    gdFragment.refreshLocation();
                }
            }
        });
    }

    private void checkVersion() {
        NetworkRequester.getInstance().postRequest(this, RequestFactory.buildVersionUpdateRequest(), new NormalStringInterface() {
            @Override
            public void click(String string) {
                Base base = GsonUtils.createGson().fromJson(string, Base.class);
                if (base.success()) {
                    VersionEntity entity = GsonUtils.createGson().fromJson(string, VersionEntity.class);
                    if (DeviceUtils.getVersionCode(AppUtils2.getAppContext()) < entity.data.getLatestVersionCode()) {
                        //显示升级框
                        PickerDialogs.showUpdateDialog(MainActivity3.this, entity);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main3);
        initPages();
        initTabs();
        locationListener = new MyPLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                locateCity(location);
            }
        };
        LocationUtils.getInstance().startLocation(locationListener);
        checkVersion();
        new NotificationDialog(this, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserSession.getInstance().isLoggedIn()) {
            wodeFragment.checkUnread();
        }
    }

    @Override
    public void onBackPressed() {
        DialogUtils.showExitConfirm(this);
    }
}
