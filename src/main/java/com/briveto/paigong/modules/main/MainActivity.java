/*
 * Drives the app's home screen. A five-slot bottom tab bar, where slot 2 is a blank placeholder,
 * switches the search hints and shows or hides the profile fragment. A collapsing app bar swaps
 * between an expanded and a collapsed toolbar, and each carries a search box and a location label.
 * The user's city comes either from a location fix, resolved to area ids by a server lookup, or
 * from a province picker returned through onActivityResult; both paths save the choice to
 * AppPreferences, copy the ids into provinceId and cityId, and reload the city-scoped lists.
 * Pull-to-refresh resets targetIndex and fires several requests whose success callbacks increment
 * it and call checkRefreshDone, which settles the refresh state and dismisses the progress dialog.
 */
package com.briveto.paigong.modules.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.scwang.smartrefresh.layout.c.h_2;
import com.scwang.smartrefresh.layout.g.d_2;
import com.briveto.paigong.App;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.BaseSingleResult;
import com.briveto.paigong.entity.CityResultEntity;
import com.briveto.paigong.entity.FuwushangListEntity;
import com.briveto.paigong.entity.HomeIconEntity;
import com.briveto.paigong.entity.HomeInfoAutoEntity;
import com.briveto.paigong.entity.HomeInfoDataEntity;
import com.briveto.paigong.entity.LocationEntity;
import com.briveto.paigong.entity.ProvinceResultEntity;
import com.briveto.paigong.entity.ShopListEntity;
import com.briveto.paigong.entity.UserInfoEntity;
import com.briveto.paigong.entity.VersionEntity;
import com.briveto.paigong.entity.XuqiuListEntity;
import com.briveto.paigong.interfaces.MainActivityClickListener;
import com.briveto.paigong.interfaces.MyPLocationListener;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.ArticleListActivity;
import com.briveto.paigong.modules.independent.ProvinceListActivity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.push.MyReceiver;
import com.briveto.paigong.modules.shop.ShopHubActivity;
import com.briveto.paigong.preference.AppConstants;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DeviceUtils;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.DialogUtils2;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.LocationUtils;
import com.briveto.paigong.util.NotificationDialog;
import com.briveto.paigong.util.PickerDialogs;
import com.briveto.paigong.util.SpeechPlayer;
import com.briveto.paigong.views.CustomTabView;

/**
 * Implements three listener interfaces: tab checks are routed to switchTab, app bar offsets to
 * onOffsetChanged, and click(int) is left empty.
 */
public class MainActivity extends BaseActivity implements CustomTabView.OnTabCheckListener, MainActivityClickListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Assigned only in initRefresh. The load callbacks call f(true) on it from checkRefreshDone
     * when enough requests have succeeded, and f(false) when a response fails while a refresh is
     * running.
     */
    h_2 refreshLayout;
    CustomTabView tabView;
    // number of finished home requests since the last refresh
    int targetIndex = 4;
    int pendingIndex = -1;
    /**
     * Stays -1 until the first switchTab. The search handlers match only 0, 1 and 3, so at -1 or
     * on placeholder slot 2 a search launches nothing.
     */
    int currentTab = -1;
    LinearLayout parentLayout;
    FragmentWode wodeFragment;
    /**
     * Latest fix from the location listener, null until the first callback. The callback sets it
     * before calling locateCity, because that method's response handler reads its coordinates.
     */
    BDLocation location;
    MyReceiver receiver;
    /**
     * City scope for the list requests. It is filled from the server lookup, from the province
     * picker, or from the saved choice in loadDataForCity, which reloads only while it is
     * non-empty.
     */
    String provinceId;
    String cityId;
    /**
     * Written on every locateCity call, even a throttled one; the throttle itself compares against
     * the time kept by AppPreferences, not this field.
     */
    long lastLocateTime = 0;

    /**
     * Applies a tab selection. It records the index in currentTab, which the search handlers read
     * to pick a target screen, shows the profile fragment only for index 4, resets the scroll
     * position and sets both search hints. Index 4 hides the coordinator layout holding the home
     * content; index 2 is the placeholder and falls to default, leaving hints and visibility as
     * they were.
     */
    private void switchTab(int index_) {
        currentTab = index_;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        (index_ == 4 ? transaction.show(wodeFragment) : transaction.hide(wodeFragment)).commitAllowingStateLoss();
        // fling(0) stops any scroll in progress before returning to the top, so the new tab does
        // not open mid-list.
        scrollView.fling(0);
        scrollView.smoothScrollTo(0, 0);
        switch (index_) {
            case 0:
                //首页
                coordLayout.setVisibility(View.VISIBLE);
                allSearchEdt.setHint("搜索商品");
                closeSearchEdt.setHint("搜索商品");
                break;
            case 1:
                //找人
                coordLayout.setVisibility(View.VISIBLE);
                allSearchEdt.setHint("搜索服务商");
                closeSearchEdt.setHint("搜索服务商");
                break;
            case 3:
                //找活
                coordLayout.setVisibility(View.VISIBLE);
                allSearchEdt.setHint("找活");
                closeSearchEdt.setHint("找活");
                break;
            case 4:
                //我
                coordLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Entry point for other screens: App.useNewMainActivity picks MainActivity3 instead of this
     * class, so callers go through here rather than building an Intent for MainActivity
     * themselves.
     */
    public static void launch(Activity activity) {
        if (App.useNewMainActivity) {
            activity.startActivity(new Intent(activity, MainActivity3.class));
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
    }

    /**
     * Handles toolbar ids that MainClick does not consume itself. Without a login it calls
     * enterMain and returns, so the cart and the work order publish screen open only for logged-in
     * users; unknown ids are ignored.
     */
    private void handleToolbarClick(View view) {
        if (!UserSession.getInstance().isLoggedIn()) {
            UserSession.getInstance().enterMain(this);
            return;
        }
        switch (view.getId()) {
            case R.id.activityman_toolbar_open_gwc:
                startActivity(new Intent(this, GWCActivity.class));
                break;
            case R.id.activity_main_fabu:
                //发布工单
                ActivityNavigator.openFabuGongDan(this, "");
                break;
            default:
                break;
        }
    }

    private void updateShopState(UserInfoEntity entity) {
        if (entity != null) {
            Log.e("devuser", "is _ shop : " + AppPreferences.getInstance().getUser().is_shop);
            if ("0".equals(entity.is_shop)) {
            } else {
            }
        }
    }

    /**
     * Resolves a district name from a location fix to province, city and area ids through the
     * server, but drops any call within 3000 ms of the last saved attempt. Example: a saved time
     * of 10000 and a call at 12000 give 2000, under 3000, so nothing is sent; a call at 13500 goes
     * out, and the new time is saved before the response arrives, so a burst of fixes yields one
     * lookup.
     */
    private void locateCity(String cityName) {
        lastLocateTime = System.currentTimeMillis();
        if (lastLocateTime - AppPreferences.getInstance().getLastLocationTime() < 3000){
            Log.e(AppConstants.TAG, "MainActivity 距离上次定位小于3秒，拒绝请求");
            return;
        }
        AppPreferences.getInstance().saveLastLocationTime(System.currentTimeMillis());
        // Acts only on success: it updates both location labels, the id fields and the saved
        // location choice, then reloads the city lists. A failed lookup leaves the previous city
        // in place.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildAreaIdRequest(cityName), new NormalStringInterface() {
            @Override
            public void click(String string) {
                Base base = GsonUtils.createGson().fromJson(string, Base.class);
                if (base.success()) {
                    CityResultEntity entity = GsonUtils.createGson().fromJson(string, CityResultEntity.class);
                    Log.e("devuser", "定位信息 : " + cityName);
                    locationText.setText(entity.data.city_name);
                    closeLocationText.setText(entity.data.city_name);
                    provinceId = entity.data.province_id;
                    cityId = entity.data.city_id;
                    LocationEntity entity1 = new LocationEntity();
                    entity1.id_province = entity.data.province_id;
                    entity1.str_province = entity.data.province_name;
                    entity1.id_city = entity.data.city_id;
                    entity1.str_city = entity.data.city_name;
                    entity1.id_area = entity.data.area_id;
                    entity1.str_area = entity.data.area_name;
                    entity1.lat = "" + location.getLatitude();
                    entity1.lng = "" + location.getLongitude();
                    //顶部的位置信息改变后重新加载数据
                    AppPreferences.getInstance().saveLocationChose(entity1);
                    // saveLocationChose must run first, because reloadAllData goes through
                    // loadDataForCity, which reads provinceId and cityId back out of the saved
                    // choice.
                    reloadAllData();
                }
            }
        });
    }

    /**
     * Called after each successful counted request. While a refresh is running, it calls f(true)
     * once targetIndex reaches 3 and then dismisses the progress dialog; below 3 it returns early,
     * so the dialog stays up for the remaining responses. With no refresh running it only
     * dismisses the dialog. Example: a pull sets targetIndex to 0 and four of its five requests
     * increment it, so the third success is the first to reach 3.
     */
    private void checkRefreshDone() {
        Log.e("devuser", "target_index is " + targetIndex);
        if (targetIndex >= 3 && refreshLayout.isRefreshing()) {
            refreshLayout.f(true);
        } else {
            if (refreshLayout.isRefreshing()) {
                return;
            }
        }
        DialogUtils.dismissProgress();
    }

    /**
     * Binds only the root layout and the tab bar. initTabs uses tabView, so this has to run before
     * it in onCreate.
     */
    private void bindViews() {
        parentLayout = (LinearLayout) findViewById(R.id.parent);
        tabView = (CustomTabView) findViewById(R.id.layout_main_tab);
    }

    /**
     * Loads the icon and home info requests only; the city-scoped lists come later through
     * reloadAllData, once a city is known.
     */
    private void loadStartupData() {
        loadHomeIcons();
        loadHomeInfo();
    }

    /**
     * Registers the pull-to-refresh callback. It shows the progress dialog, resets the counter,
     * starts five home requests and asks the profile fragment to refresh its user info.
     * loadHomeIcons never increments targetIndex, so four responses count toward checkRefreshDone.
     */
    private void initRefresh() {
        refreshLayout = (h_2) findViewById(R.id.refreshLayout);
        refreshLayout.a(new d_2() {
            @Override
            public void a(h_2 refreshLayout) {
                DialogUtils.showDefaultProgress(MainActivity.this);
                // Reset before any request goes out, so every increment from their callbacks
                // belongs to this refresh.
                targetIndex = 0;
                loadXuqiuList();
                loadFuwushangList();
                loadHomeIcons();
                loadHomeInfo();
                loadHomeInfoData();
                wodeFragment.refreshUserInfo();
            }
        });
    }

    private void checkStartup() {
        new NotificationDialog(this, 1);
    }

    /**
     * Adds five tabs in the order switchTab's indices assume: 0 home, 1 find people, 2
     * placeholder, 3 find work, 4 me. The listener is registered before setCurrentItem(0) so the
     * initial selection can reach switchTab.
     */
    private void initTabs() {
        CustomTabView.TabBuilder builder0 = new CustomTabView.TabBuilder().setText("首页").setNormalColor(getResources().getColor(R.color.text_black)).setCheckedColor(getResources().getColor(R.color.green_normal)).setNormalIcon(R.mipmap.home_tab1_normal).setCheckedIcon(R.mipmap.home_tab1_ed);
        tabView.addTab(builder0);
        CustomTabView.TabBuilder builder1 = new CustomTabView.TabBuilder().setText("找人").setNormalColor(getResources().getColor(R.color.text_black)).setCheckedColor(getResources().getColor(R.color.green_normal)).setNormalIcon(R.mipmap.home_tab2_zr).setCheckedIcon(R.mipmap.home_tab2_zr_ed);
        tabView.addTab(builder1);
        // The placeholder uses white for text in both states and a color resource as both icons,
        // so slot 2 appears blank, and switchTab does nothing for index 2.
        CustomTabView.TabBuilder builder_ = new CustomTabView.TabBuilder().setText("占位").setNormalColor(getResources().getColor(R.color.white)).setCheckedColor(getResources().getColor(R.color.white)).setNormalIcon(R.color.white).setCheckedIcon(R.color.white);
        tabView.addTab(builder_);
        CustomTabView.TabBuilder builder4 = new CustomTabView.TabBuilder().setText("找活").setNormalColor(getResources().getColor(R.color.text_black)).setCheckedColor(getResources().getColor(R.color.green_normal)).setNormalIcon(R.mipmap.home_tab2_fws).setCheckedIcon(R.mipmap.home_tab2_fws_ed);
        tabView.addTab(builder4);
        CustomTabView.TabBuilder builder5 = new CustomTabView.TabBuilder().setText("我").setNormalColor(getResources().getColor(R.color.text_black)).setCheckedColor(getResources().getColor(R.color.green_normal)).setNormalIcon(R.mipmap.home_tab2_wode).setCheckedIcon(R.mipmap.home_tab2_wode_ed);
        tabView.addTab(builder5);
        tabView.setOnTabCheckListener(this);
        tabView.setCurrentItem(0);
    }

    /**
     * These view fields are bound in bindViewsAndListeners, which initViews calls; the search
     * handlers, location updates and onOffsetChanged all read them.
     */
    private AppBarLayout appBar;
    private View bgContent;
    private View includeToolbarOpen;
    private View bgToolbarOpen;
    private View includeToolbarClose;
    private View bgToolbarClose;
    /**
     * Search boxes, buttons and location labels come in pairs, one for the expanded toolbar and
     * one for the collapsed toolbar. The handlers copy text across so both stay in step.
     */
    EditText allSearchEdt;
    EditText closeSearchEdt;
    TextView allSearchBtn;
    TextView closeSearchBtn;
    LinearLayout locationLayout;
    LinearLayout closeLocationLayout;
    TextView locationText;
    TextView closeLocationText;
    CoordinatorLayout coordLayout;
    NestedScrollView scrollView;

    /**
     * Binds the toolbar, search and location views and wires their listeners. A search from either
     * box copies its text into the other, then routes by currentTab: tab 0 saves the key and opens
     * the goods list, tab 1 saves it and opens the provider list, tab 3 opens the job list, and
     * any other tab does nothing.
     */
    private void bindViewsAndListeners() {
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        bgContent = findViewById(R.id.bg_content);
        includeToolbarOpen = findViewById(R.id.include_toolbar_open);
        bgToolbarOpen = findViewById(R.id.bg_toolbar_open);
        includeToolbarClose = findViewById(R.id.include_toolbar_close);
        bgToolbarClose = findViewById(R.id.bg_toolbar_close);
        closeSearchEdt = (EditText) findViewById(R.id.layout_search_title_close_search_edt);
        allSearchEdt = (EditText) findViewById(R.id.layout_search_title_all_search_edt);
        allSearchBtn = (TextView) findViewById(R.id.layout_search_title_all_search_btn);
        closeSearchBtn = (TextView) findViewById(R.id.layout_search_title_close_search_btn);
        locationText = (TextView) findViewById(R.id.layout_home_title_location_tv);
        closeLocationText = (TextView) findViewById(R.id.layout_home_title_close_location_tv);
        locationLayout = (LinearLayout) findViewById(R.id.layout_home_title_location);
        closeLocationLayout = (LinearLayout) findViewById(R.id.layout_home_title_close_location);
        coordLayout = (CoordinatorLayout) findViewById(R.id.activity_main_coord);
        scrollView = (NestedScrollView) findViewById(R.id.activity_main_scrollvew);
        // Paired with appBar.removeOnOffsetChangedListener(this) in onDestroy.
        appBar.addOnOffsetChangedListener(this);

        closeSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = closeSearchEdt.getText().toString();
                allSearchEdt.setText(str);
                switch (currentTab) {
                    case 0:
                        AppPreferences.getInstance().saveSearchShop(str);
                        ActivityNavigator.openShopListByKey(MainActivity.this, str);
                        break;
                    case 1:
                        AppPreferences.getInstance().saveSearchFws(str);
                        ActivityNavigator.openFuWuShangListById(MainActivity.this, str);
                        break;
                    case 3:
                        AppPreferences.getInstance().saveSearchFws(str);
                        ActivityNavigator.openWoYaoJieDanById(MainActivity.this, str);
                        break;
                }
            }
        });

        allSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = allSearchEdt.getText().toString();
                closeSearchEdt.setText(str);
                switch (currentTab) {
                    case 0:
                        AppPreferences.getInstance().saveSearchShop(str);
                        ActivityNavigator.openShopListByKey(MainActivity.this, str);
                        break;
                    case 1:
                        AppPreferences.getInstance().saveSearchFws(str);
                        ActivityNavigator.openFuWuShangListById(MainActivity.this, str);
                        break;
                    case 3:
                        ActivityNavigator.openWoYaoJieDanById(MainActivity.this, str);
                        break;
                }
            }
        });

        closeSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String str = closeSearchEdt.getText().toString();
                    allSearchEdt.setText(str);
                    switch (currentTab) {
                        case 0:
                            AppPreferences.getInstance().saveSearchShop(str);
                            ActivityNavigator.openShopListByKey(MainActivity.this, str);
                            break;
                        case 1:
                            AppPreferences.getInstance().saveSearchFws(str);
                            ActivityNavigator.openFuWuShangListById(MainActivity.this, str);
                            break;
                        case 3:
                            AppPreferences.getInstance().saveSearchFws(str);
                            ActivityNavigator.openWoYaoJieDanById(MainActivity.this, str);
                            break;
                    }
                }
                // Returning true consumes every editor action, not only search, so the keyboard's
                // default handling for the others does not run.
                return true;
            }
        });

        allSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String str = allSearchEdt.getText().toString();
                    closeSearchEdt.setText(str);
                    switch (currentTab) {
                        case 0:
                            AppPreferences.getInstance().saveSearchShop(str);
                            ActivityNavigator.openShopListByKey(MainActivity.this, str);
                            break;
                        case 1:
                            AppPreferences.getInstance().saveSearchFws(str);
                            ActivityNavigator.openFuWuShangListById(MainActivity.this, str);
                            break;
                        case 3:
                            ActivityNavigator.openWoYaoJieDanById(MainActivity.this, str);
                            break;
                    }
                }
                return true;
            }
        });

        closeLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MainActivity.this, ProvinceListActivity.class).putExtra("INTENT_KEY", true), 9);
            }
        });

        closeLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLocationChoice();
            }
        });

        // Tapping the expanded toolbar's location label opens the same choice dialog, which offers
        // a new fix or the province picker.
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLocationChoice();
            }
        });

    }

    /**
     * When logged in, refreshes the user from the server and passes the stored user to
     * updateShopState only if the refresh reports the user as still logged in; when logged out, it
     * passes null. Clearing isFirst here makes onResume run its login and location checks on later
     * resumes, and initViews calls this during onCreate.
     */
    private void refreshLoginState() {
        if (UserSession.getInstance().isLoggedIn()) {
            UserSession.getInstance().refreshUserInfo(new NormalBooleanInterface() {
                @Override
                public void click(boolean is_login) {
                    if (is_login) {
                        updateShopState(AppPreferences.getInstance().getUser());
                    }
                }
            });
        } else {
            updateShopState(null);
        }
        isFirst = false;
    }


    /**
     * Looks up the profile fragment, refreshes login state, and creates and starts the location
     * listener that feeds locateCity. It then binds the toolbar views and loads the startup data.
     * The listener is kept in locationListener so that onResume and showLocationChoice can start
     * new requests with it.
     */
    private void initViews() {
        wodeFragment = (FragmentWode) getSupportFragmentManager().findFragmentById(R.id.layout_home_fragment_wode);
        refreshLoginState();
        locationListener = new MyPLocationListener(){
            @Override
            public void onReceiveLocation(BDLocation location_) {
                // Stored before locateCity runs, because that method's response handler builds the
                // saved coordinates from this field.
                location = location_;
                Log.e("devuser", location_.getAddrStr());
                Log.e("devuser", location_.getDistrict());
                locateCity(location_.getDistrict());
            }
        };
        LocationUtils.getInstance().startLocation(locationListener);
        bindViewsAndListeners();
        loadStartupData();
    }

    /**
     * Compares the installed version code with the server's latest and shows the update dialog
     * only when the installed one is lower. An equal or higher version, or a failed response,
     * shows nothing.
     */
    private void checkVersion() {
        NetworkRequester.getInstance().postRequest(this, RequestFactory.buildVersionUpdateRequest(), new NormalStringInterface() {
            @Override
            public void click(String string) {
                Base base = GsonUtils.createGson().fromJson(string, Base.class);
                if (base.success()) {
                    VersionEntity entity = GsonUtils.createGson().fromJson(string, VersionEntity.class);
                    if (DeviceUtils.getVersionCode(AppUtils2.getAppContext()) < entity.data.getLatestVersionCode()) {
                        //显示升级框
                        PickerDialogs.showUpdateDialog(MainActivity.this, entity);
                    }
                }
            }
        });
    }


    /**
     * Counted request that shows the progress dialog itself. On success it increments targetIndex
     * and calls checkRefreshDone. On failure it toasts the server message, dismisses the dialog
     * and, if a refresh is running, calls f(false) without touching the counter.
     */
    private void loadHomeInfo() {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(RequestFactory.buildEndNeedListRequest(), new NormalStringInterface() {
            @Override
            public void click(String string) {
                Base base = GsonUtils.createGson().fromJson(string, Base.class);
                if (base.success()) {
                    HomeInfoAutoEntity entity = GsonUtils.createGson().fromJson(string, HomeInfoAutoEntity.class);
                    targetIndex++;
                    checkRefreshDone();
                } else {
                    toast(base.info);
                    DialogUtils.dismissProgress();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.f(false);
                    }
                }
            }
        });
    }

    /**
     * Counted request for the provider list: page 1, sorted by deal_avg_total in descending order,
     * scoped by provinceId, cityId and the saved coordinates, with empty strings passed for the
     * remaining parameters. Its callbacks follow the same success and failure pattern as
     * loadHomeInfo.
     */
    private void loadFuwushangList() {
        NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(
                RequestFactory.buildShopListRequest(
                        "1",
                        "deal_avg_total",
                        "desc",
                        "",
                        "",
                        "",
                        provinceId,
                        cityId,
                        AppPreferences.getInstance().getLocationChose().lng,
                        AppPreferences.getInstance().getLocationChose().lat,
                        "",
                        "",
                        "",
                        ""
                )
                , new NormalStringInterface() {
                    @Override
                    public void click(String string) {
                        Base base = GsonUtils.createGson().fromJson(string, Base.class);
                        if (base.success()) {
                            FuwushangListEntity entity = GsonUtils.createGson().fromJson(string, FuwushangListEntity.class);
                            targetIndex++;
                            checkRefreshDone();
                        } else {
                            DialogUtils.dismissProgress();
                            if (refreshLayout.isRefreshing()) {
                                refreshLayout.f(false);
                            }
                            toast(base.info);
                        }
                    }
                });
    }

    /**
     * Counted request for the combined home data, also run once from onCreate. On success it
     * stores the payload through saveHomeInfo before calling checkRefreshDone.
     */
    private void loadHomeInfoData() {
        NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(RequestFactory.buildIndexAllRequest(), new NormalStringInterface() {
            @Override
            public void click(String string) {
                Base base = GsonUtils.createGson().fromJson(string, Base.class);
                if (base.success()) {
                    BaseSingleResult<HomeInfoDataEntity> result = GsonUtils.createGson().fromJson(string, HomeInfoDataEntity.class);
                    targetIndex++;
                    AppPreferences.getInstance().saveHomeInfo(result.data);
                    checkRefreshDone();
                } else {
                    toast(base.info);
                    DialogUtils.dismissProgress();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.f(false);
                    }
                }
            }
        });
    }

    /**
     * Not counted: it never changes targetIndex or the refresh state, so a failure only shows a
     * toast and cannot settle a refresh.
     */
    private void loadHomeIcons() {
        NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(RequestFactory.buildIndeIcoRequest(), new NormalStringInterface() {
            @Override
            public void click(String string) {
                Base base = GsonUtils.createGson().fromJson(string, Base.class);
                if (base.success()) {
                    HomeIconEntity entity = GsonUtils.createGson().fromJson(string, HomeIconEntity.class);
                } else {
                    toast(base.info);
                }
            }
        });
    }

    private void loadShopList() {
        String page = "1";
        String key = AppPreferences.getInstance().getSearchShop();
        String order_field = "saled_num";
        String order_mode = "desc";
        String min_price = "";
        String max_price = "";
        String category_id = "";
        boolean show_area = true;
        NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(RequestFactory.buildGoodsListRequest(page, key, order_field, order_mode, min_price, max_price, category_id, show_area), new NormalStringInterface() {
            @Override
            public void click(String string) {
                Base base = GsonUtils.createGson().fromJson(string, Base.class);
                if (base.success()) {
                    ShopListEntity entity = GsonUtils.createGson().fromJson(string, ShopListEntity.class);
                }
            }
        });
    }

    /**
     * Counted request for the demand list: page 1 with the key from getSearchXq and the current
     * provinceId and cityId. It goes through postRequestWithoutActivity rather than the
     * error-toast variant, and handles failure the same way as the other counted loads.
     */
    private void loadXuqiuList() {
        String page = "1";
        String key = AppPreferences.getInstance().getSearchXq();
        String max_money = "";
        String min_money = "";
        String category_id = "";
        String order_field = "";
        String order_mode = "";
        String province_id = provinceId;
        String city_id = cityId;
        String area_id = "";
        String is_audit = "";
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedListRequest(page, key, max_money, min_money, category_id, order_field, order_mode, province_id, city_id, area_id, is_audit), new NormalStringInterface() {
            @Override
            public void click(String string) {
                Base base = GsonUtils.createGson().fromJson(string, Base.class);
                if (base.success()) {
                    XuqiuListEntity entity = GsonUtils.createGson().fromJson(string, XuqiuListEntity.class);
                    targetIndex++;
                    checkRefreshDone();
                } else {
                    DialogUtils.dismissProgress();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.f(false);
                    }
                    toast(base.info);
                }
            }
        });
    }

    /**
     * Forwards clicks on the profile fragment's views to the fragment; wodeFragment is set in
     * initViews during onCreate.
     */
    public void FragmentWodeClick(View view) {
        wodeFragment.FragmentWodeClick(view);
    }

    /**
     * Handles the voice, assistant and shop buttons directly and sends every other id to
     * handleToolbarClick, which adds the login check.
     */
    public void MainClick(View view) {
        switch (view.getId()) {
            case R.id.activityman_toolbar_open_yuyin:
                // The message and button label are built from the setting before any change, so
                // the dialog shows the current state and offers its opposite.
                DialogUtils.showCustomDialog(this, "语音播报:自动播报新订单\n当前状态:" + (AppPreferences.getInstance().isNewSpeak() ? "开启" : "关闭"), AppPreferences.getInstance().isNewSpeak() ? "关闭" : "开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the flag first; the spoken and toasted confirmations read it
                        // afterwards, so both report the new state.
                        AppPreferences.getInstance().saveNewSpeak(!AppPreferences.getInstance().isNewSpeak());
                        SpeechPlayer.speak("已" + (AppPreferences.getInstance().isNewSpeak() ? "开启" : "关闭") + "语音播报");
                        AppUtils2.showShortToast("已" + (!AppPreferences.getInstance().isNewSpeak() ? "关闭" : "开启") + "语音播报");
                    }
                }, "点错了", null, true);
                break;
            case R.id.activityman_toolbar_open_zhushou:
                ArticleListActivity.start(this);
                break;
            case R.id.activityman_toolbar_open_shop:
                startActivity(new Intent(MainActivity.this, ShopHubActivity.class));
                break;
            default:
                handleToolbarClick(view);
                break;
        }
    }

    /**
     * Reloads the three city-scoped counted requests. It copies the ids from the saved location
     * choice when one exists, otherwise it keeps the fields as they are. It skips the reload
     * entirely while provinceId is empty, for example before any city is known. With targetIndex
     * reset to 0 and three requests counting, the threshold of 3 in checkRefreshDone is reached
     * only when all three succeed.
     */
    public void loadDataForCity() {
        if (AppPreferences.getInstance().getLocationChose() != null) {
            provinceId = AppPreferences.getInstance().getLocationChose().id_province;
            cityId = AppPreferences.getInstance().getLocationChose().id_city;
        }
        if (!TextUtils.isEmpty(provinceId)) {
            targetIndex = 0;
            loadHomeInfoData();
            loadXuqiuList();
            loadFuwushangList();
        }
    }

    /**
     * Interface callback that ignores the position it is given.
     */
    @Override
    public void click(int position) {
    }

    /**
     * 返回值请求码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is skipped. Only code 9, used by both province picker launches, is
        // handled, and only with RESULT_OK, so a cancelled pick changes nothing.
        if (requestCode != 10) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 9:
                        final ProvinceResultEntity entity = (ProvinceResultEntity) data.getExtras().get("INTENT_ENTITY");
                        //定位地址替换
                        LocationEntity entity1 = new LocationEntity();
                        locationText.setText(entity.str_city);
                        closeLocationText.setText(entity.str_city);
                        entity1.id_province = entity.id_provicne;
                        entity1.str_province = entity.str_provicne;
                        entity1.id_city = entity.id_city;
                        entity1.str_city = entity.str_city;
                        entity1.str_area = entity.str_area;
                        entity1.id_area = entity.id_area;
                        // Coordinates come from the last received location, not from the manually
                        // picked city; without a fix yet they stay empty.
                        entity1.lat = location == null ? "" : "" + location.getLatitude();
                        entity1.lng = location == null ? "" : "" + location.getLongitude();
                        //顶部的位置信息改变后重新加载数据
                        AppPreferences.getInstance().saveLocationChose(entity1);
                        // These are set after saveLocationChose, but reloadAllData rereads the ids
                        // from the saved choice, so both sources agree.
                        provinceId = entity.id_provicne;
                        cityId = entity.id_city;
                        reloadAllData();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it asks for exit confirmation first.
        DialogUtils.showExitConfirm(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // bindViews supplies tabView for initTabs. initViews binds wodeFragment and the toolbar
        // views, which switchTab reads once initTabs selects tab 0. initRefresh comes last and is
        // the only place refreshLayout is assigned.
        bindViews();
        initViews();
        initTabs();
        checkVersion();
        loadHomeInfoData();
        checkStartup();
        initRefresh();
        // Re-checks WeChat payments the pay screens could not confirm.
        WxPayCheckService.start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appBar.removeOnOffsetChangedListener(this);
    }

    /**
     * Created in initViews and reused for every later location request, so each fix passes through
     * locateCity and its 3000 ms throttle.
     */
    MyPLocationListener locationListener;
    @Override
    protected void onResume() {
        super.onResume();

        // Skipped until refreshLoginState has cleared isFirst. With no saved location choice it
        // starts a new fix; otherwise it only restores the saved city name in both labels, without
        // reloading any data.
        if (!isFirst) {
            refreshLoginState();
            if (AppPreferences.getInstance().getLocationChose() == null) {
                LocationUtils.getInstance().startLocation(locationListener);
            } else {
                locationText.setText(AppPreferences.getInstance().getLocationChose().str_city);
                closeLocationText.setText(AppPreferences.getInstance().getLocationChose().str_city);
            }
        }
        // Unread check runs only for logged-in users and relies on wodeFragment being bound in
        // onCreate.
        if (UserSession.getInstance().isLoggedIn()) {
            wodeFragment.checkUnread();
        }
    }

    @Override
    public void onTabChecked(View v, int index) {
        switchTab(index);
    }

    /**
     * Cross-fades the two toolbars as the app bar collapses. Up to half the scroll range the
     * expanded toolbar shows, and its background alpha rises from 0 to 255. Past half, the
     * collapsed toolbar shows, and its alpha falls from 255 back to 0 at full collapse. The
     * content background alpha tracks the whole range. Example with a range of 200: an offset of
     * -50 gives alpha 127 on the expanded toolbar and 63 on the content; -150 gives 127 on the
     * collapsed toolbar and 191 on the content.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int absOffset = Math.abs(verticalOffset);
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        int half = totalScrollRange / 2;
        int alpha = 0;
        if (absOffset <= half) {
            includeToolbarOpen.setVisibility(View.VISIBLE);
            includeToolbarClose.setVisibility(View.GONE);
            alpha = (int) (absOffset / (float) half * 255);
            bgToolbarOpen.setBackgroundColor(Color.argb(alpha, 60, 229, 124));
        } else {
            includeToolbarClose.setVisibility(View.VISIBLE);
            includeToolbarOpen.setVisibility(View.GONE);
            alpha = (int) ((totalScrollRange - absOffset) / (float) half * 255);
            bgToolbarClose.setBackgroundColor(Color.argb(alpha, 60, 229, 124));
        }
        // With a scroll range of 0, the divisions produce NaN, which the int cast turns into alpha
        // 0, so the backgrounds stay transparent.
        bgContent.setBackgroundColor(Color.argb((int) (absOffset / (float) totalScrollRange * 255), 60, 229, 124));
    }

    /**
     * Matches on the chosen label text. Relocate starts a new fix through locationListener; manual
     * choice opens the province picker with request code 9, which onActivityResult handles. Any
     * other string does nothing.
     */
    private void showLocationChoice() {
        DialogUtils2.showListDialog(this, "选择定位方式", new String[]{"重新定位", "手动选择"}, new NormalStringInterface() {
            @Override
            public void click(String string) {
                if ("重新定位".equals(string)) {
                    LocationUtils.getInstance().startLocation(locationListener);
                } else if ("手动选择".equals(string)) {
                    startActivityForResult(new Intent(MainActivity.this, ProvinceListActivity.class), 9);
                }
            }
        });
    }


    /**
     * Only logs and delegates to loadDataForCity, so it reloads the three city-scoped requests and
     * not the icons or home info.
     */
    private void reloadAllData(){
        Log.e("devuser", "更新所有数据");
        loadDataForCity();
    }
}
