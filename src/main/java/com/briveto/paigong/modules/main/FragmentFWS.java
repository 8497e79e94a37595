/*
 * Shows a pageable list of service providers filtered by city, sort order, industry category and
 * the right-hand drawer's ethnicity, sex, age and native-region choices. The city, category,
 * region and ethnicity are picked in other activities and come back through onActivityResult under
 * request codes 1121 to 1124. The sort choice comes from a dropdown backed by sortPopupAdapter.
 * Filter values live in fields shared by all the handlers. getNetWorkData packs them, plus the
 * chosen location's longitude and latitude from AppPreferences, into one shop-list request whose
 * reply fills the list. onViewCreated must run initViews before initFilterDrawer and initData,
 * because the later steps use the views and the filterHelper those create.
 */
package com.briveto.paigong.modules.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListFragment;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.FWSMapIntentEntity;
import com.briveto.paigong.entity.FenleiResultEntity;
import com.briveto.paigong.entity.FuwushangListEntity;
import com.briveto.paigong.entity.IDEntity;
import com.briveto.paigong.entity.ProvinceResultEntity;
import com.briveto.paigong.modules.fuwushang.FuwushangListAdapter;
import com.briveto.paigong.interfaces.IDEntityInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.DrawerSortPanel;
import com.briveto.paigong.modules.independent.IdEntityListAdapter;
import com.briveto.paigong.modules.independent.ProvinceListActivity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.independent.minzu.MinzuListChooseActivity;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.ActCustomHubTab;
import com.briveto.paigong.views.CustomNoscrollListView;
import com.briveto.paigong.views.DragFloatActionButton;

import java.util.ArrayList;

public class FragmentFWS extends BaseListFragment {
    /**
     * tagBackView, childContainer and parentLayout are passed together to categoryTab's expand and
     * collapse. The tag2 views below serve the city and sort dropdowns in the same way.
     */
    private View tagBackView;
    private ListView leftList;
    private TextView rightAllText;
    private GridView rightGrid;
    private LinearLayout rightContainer;
    private LinearLayout childContainer;
    private RelativeLayout parentLayout;
    /**
     * One adapter serves the dropdown list. refreshPanels sets it on tag2List before expanding,
     * and the callback set in initSortPopup handles the picks.
     */
    IdEntityListAdapter sortPopupAdapter;
    private RelativeLayout rootLayout;
    LatLng latLng;
    private RelativeLayout tag2ParentLayout;
    private View tag2BackView;
    private CustomNoscrollListView tag2List;
    private DrawerLayout drawerLayout;
    ActCustomHubTab cityTab;
    ActCustomHubTab sortTab;
    ActCustomHubTab categoryTab;
    FuwushangListAdapter serviceAdapter;
    DragFloatActionButton floatButton;
    /**
     * Shown while no stored location is known. It is hidden once a location is found or any
     * request succeeds.
     */
    LinearLayout locationHint;
    /**
     * Holds the drawer controls. getNetWorkData reads sex, age, native province and city, and
     * ethnicity from it on every request.
     */
    DrawerSortPanel filterHelper;

    /**
     * Province and city ids the list is filtered by. They come from the stored location, the
     * stored chosen location, or the city tab's picker result.
     */
    String provinceId;
    String cityId;
    /**
     * Drawer filter values. getNetWorkData reloads each one from filterHelper before building a
     * request, so at request time they match the drawer.
     */
    String age;
    String ethnicity;
    String sex;
    String nativeProvince;
    String nativeCity;

    /**
     * Binds the views and wires the three tabs to tabClickListener. It must run first, since
     * everything else in onViewCreated uses these fields.
     */
    private void initViews() {
        rootLayout = (RelativeLayout) getView().findViewById(R.id.ppp);
        locationHint = (LinearLayout) getView().findViewById(R.id.layout_location_hint);
        floatButton = (DragFloatActionButton) getView().findViewById(R.id.layout_fws_frg_float_btn);
        pullToRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.base_listview);
        tagBackView = getView().findViewById(R.id.layout_fwslist_tag_backview);
        leftList = (ListView) getView().findViewById(R.id.layout_fwslist_tag_child_left_list);
        rightAllText = (TextView) getView().findViewById(R.id.layout_fwslist_tag_child_right_all);
        rightGrid = (GridView) getView().findViewById(R.id.layout_fwslist_tag_child_right_grid);
        rightContainer = (LinearLayout) getView().findViewById(R.id.layout_fwslist_tag_child_right);
        childContainer = (LinearLayout) getView().findViewById(R.id.layout_fwslist_tag_child);
        parentLayout = (RelativeLayout) getView().findViewById(R.id.layout_fwslist_tag_parent);
        drawerLayout = (DrawerLayout) getView().findViewById(R.id.drawer_layout);
        cityTab = (ActCustomHubTab) getView().findViewById(R.id.layout_fwslist_tab1);
        sortTab = (ActCustomHubTab) getView().findViewById(R.id.layout_fwslist_tab2);
        categoryTab = (ActCustomHubTab) getView().findViewById(R.id.layout_fwslist_tab3);
        cityTab.setOnClickListener(tabClickListener);
        sortTab.setOnClickListener(tabClickListener);
        categoryTab.setOnClickListener(tabClickListener);
        tag2BackView = getView().findViewById(R.id.layout_fwslist_tag2_list_backview);
        tag2List = (CustomNoscrollListView) getView().findViewById(R.id.layout_fwslist_tag2_list_listview);
        tag2ParentLayout = (RelativeLayout) getView().findViewById(R.id.layout_fwslist_tag2_list_parent);
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map with the rows currently held in mList.
                ActivityNavigator.openFWSMap(getActivity(), new FWSMapIntentEntity(mList));
            }
        });
        // The height is 0 until the first layout pass. The listener therefore stays until a
        // nonzero height is seen, passes it to floatButton.setMaxHeight, then removes itself so
        // this runs only once.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int h = rootLayout.getHeight();
                if (h != 0) {
                    floatButton.setMaxHeight(h);
                    rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Builds the drawer panel and hooks up its OK button and its region and ethnicity pickers. The
     * pickers only store choices in the drawer; the OK button is what triggers the reload.
     */
    private void initFilterDrawer() {
        filterHelper = new DrawerSortPanel(drawerLayout);
        filterHelper.showHeadspace();
        filterHelper.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info text is only logged. The request itself reads the drawer afresh in
                // getNetWorkData.
                String info = "民族是:" + filterHelper.getMzText();
                sex = filterHelper.getSexValue();
                info = info + "性别是:" + filterHelper.getSexValue();
                if (!"".equals(filterHelper.getAgeRange())) {
                    age = filterHelper.getAgeRange();
                    info = info + "\n年龄是:" + filterHelper.getAgeRange();
                }
                if (!TextUtils.isEmpty(filterHelper.getRegionText())) {
                    info = info + "\n籍贯是:" + filterHelper.getRegionText();
                }
                Log.e("zhuxu", info);
                drawerLayout.closeDrawer(Gravity.RIGHT);
                network(true);
            }
        });
        filterHelper.regionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ProvinceListActivity.class);
                // The result returns under request code 1123 and goes to
                // filterHelper.setSelectedProvince, without a reload.
                startActivityForResult(i, 1123);
            }
        });
        filterHelper.showMzLayout();
        filterHelper.mzText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked ethnicity returns under request code 1124.
                MinzuListChooseActivity.start(getActivity(), 1124);
            }
        });
    }

    /**
     * 重新读取定位/已选城市，城市有变化时刷新列表
     */
    public void refreshLocationCity() {
        // A fresh location takes priority over the chosen one. With neither, the hint is shown and
        // the previous ids stay as they were.
        if (AppPreferences.getInstance().getLocation() != null && AppPreferences.getInstance().getLocation().isNotNull()) {
            provinceId = AppPreferences.getInstance().getLocation().id_province;
            cityId = AppPreferences.getInstance().getLocation().id_city;
            locationHint.setVisibility(View.GONE);
            cityTab.setText(AppPreferences.getInstance().getLocation().str_city);
        } else if (AppPreferences.getInstance().getLocationChose() != null && AppPreferences.getInstance().getLocationChose().isNotNull()) {
            provinceId = AppPreferences.getInstance().getLocationChose().id_province;
            cityId = AppPreferences.getInstance().getLocationChose().id_city;
            locationHint.setVisibility(View.GONE);
            cityTab.setText(AppPreferences.getInstance().getLocationChose().str_city);
        } else {
            locationHint.setVisibility(View.VISIBLE);
        }
        // Example: lastCityId starts as "", so a call with cityId "A" reloads and records "A". A
        // second call with "A" returns early. An empty cityId never takes the early return.
        if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(lastCityId) && lastCityId.equals(cityId))
            return;
        lastCityId = cityId;
        network(true);
    }

    /**
     * Builds the three sort options, with the first one checked, and the callback that runs when
     * one is picked.
     */
    private void initSortPopup() {
        sortPopupAdapter = new IdEntityListAdapter((AppCompatActivity) getActivity());
        sortPopupAdapter.setCallBack((AppCompatActivity) getActivity(), new IDEntityInterface() {
            @Override
            public void click(IDEntity entity) {

                // Picking the default sort clears orderField and orderDirection, so the request
                // carries no explicit order. Any other pick highlights the tab and shows that
                // label.
                if (entity.content.equals("默认评分")) {
                    sortTab.setUnhighlighted();
                    sortTab.setText("默认评分");
                    orderField = "";
                    orderDirection = "";
                } else {
                    sortTab.setHighlighted();
                    sortTab.setText(entity.content);
                }

                // Example: picking "查看最低" sets orderField to "deal_avg_total" and orderDirection
                // to "asc". The tab text becomes "查看最低".
                if ("查看最高".equals(entity.content)) {
                    orderField = "deal_avg_total";
                    orderDirection = "desc";
                } else if ("查看最低".equals(entity.content)) {
                    orderField = "deal_avg_total";
                    orderDirection = "asc";
                }

                // set checked
                for (IDEntity entity1 : selectedTab == 1 ? sortItemsDefault : sortItems) {
                    if (entity1.content.equals(entity.content))
                        entity1.isChecked = true;
                    else
                        entity1.isChecked = false;
                }

                // With selectedTab at 2 and the sort panel open, this collapses it. The list then
                // reloads with the new order.
                refreshPanels();
                network(true);
            }
        });
        IDEntity tmpItem = new IDEntity("", "默认评分");
        tmpItem.isChecked = true;
        sortItemsDefault.add(tmpItem);
        sortItemsDefault.add(new IDEntity("", "查看最高"));
        sortItemsDefault.add(new IDEntity("", "查看最低"));
        // Both fields now point at one list, so check marks set through either field show in the
        // other.
        sortItems = sortItemsDefault;
        sortPopupAdapter.setData(sortItems);
    }

    /**
     * The city and category tabs hand off to picker activities whose results arrive under 1121 and
     * 1122. Only the sort tab toggles a panel in place.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_fwslist_tab1:
                    Intent i = new Intent(getActivity(), ProvinceListActivity.class);
                    startActivityForResult(i, 1121);
                    break;
                case R.id.layout_fwslist_tab2:
                    // Marks the sort tab as the target. refreshPanels then closes any other open
                    // panel and toggles this one.
                    selectedTab = 2;
                    sortPopupAdapter.setData(sortItems);
                    refreshPanels();
                    break;
                case R.id.layout_fwslist_tab3:
                    ActivityNavigator.openFenleiListForResult(getActivity(), 1122);
                    break;
            }
        }
    };
    ArrayList<IDEntity> sortItemsDefault = new ArrayList<>();

    boolean locationPending;

    ArrayList<IDEntity> sortItems = new ArrayList<>();

    /**
     * Selects which panel refreshPanels toggles: 1 is city, 2 is sort, 3 is category. 0 matches no
     * case, so only other open panels get closed.
     */
    int selectedTab = 0;

    private void refreshPanels() {
        // closeOpenPanel runs at once, while postDelayed's arguments are evaluated. If it
        // collapsed another panel, the toggle waits 400 ms before the shared views may be expanded
        // again. Otherwise it is posted with no delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (selectedTab) {
                    case 1:
                        if (cityTab.expanded)
                            cityTab.collapse(tag2BackView, tag2List, tag2ParentLayout);
                        else {
                            // The adapter is set again because the city and sort panels share
                            // tag2List.
                            tag2List.setAdapter(sortPopupAdapter);
                            cityTab.expand(tag2BackView, tag2List, tag2ParentLayout);
                        }
                        break;
                    case 2:
                        sortPopupAdapter.setData(sortItems);
                        if (sortTab.expanded)
                            sortTab.collapse(tag2BackView, tag2List, tag2ParentLayout);
                        else {
                            tag2List.setAdapter(sortPopupAdapter);
                            sortTab.expand(tag2BackView, tag2List, tag2ParentLayout);
                        }
                        break;
                    case 3:
                        if (categoryTab.expanded)
                            categoryTab.collapse(tagBackView, childContainer, parentLayout);
                        else
                            categoryTab.expand(tagBackView, childContainer, parentLayout);
                        break;
                }
            }
        }, closeOpenPanel() ? 400 : 0);
    }

    /**
     * 关闭当前标签以外已展开的列表，有列表被关闭时返回 true
     */
    private boolean closeOpenPanel() {
        // The else-if chain collapses at most one panel: the first expanded one that is not the
        // selected tab.
        if (cityTab.expanded && selectedTab != 1)
            cityTab.collapse(tag2BackView, tag2List, tag2ParentLayout);
        else if (sortTab.expanded && selectedTab != 2)
            sortTab.collapse(tag2BackView, tag2List, tag2ParentLayout);
        else if (categoryTab.expanded && selectedTab != 3)
            categoryTab.collapse(tagBackView, childContainer, parentLayout);
        else
            return false;
        return true;
    }

    /**
     * Empty strings mean no category. The 1122 result either fills all three or clears them when
     * id_type1 is "-1".
     */
    String categoryId1 = "";
    String categoryId2 = "";
    String categoryId3 = "";
    String searchKeyword = "";
    /**
     * Sort column and direction sent with the request. They are null until a sort pick or the
     * clear button sets them.
     */
    String orderField;
    String orderDirection;

    @Override
    protected void getNetWorkData(final int page) {
        // Refreshes the drawer filter fields from filterHelper and shows a progress dialog. It
        // then posts one request carrying the page as a string, every filter field, and the chosen
        // location's lng and lat.
        sex = filterHelper.getSexValue();
        age=filterHelper.getAgeRange();
        nativeProvince = filterHelper.getProvinceId();
        nativeCity = filterHelper.getCityId();
        ethnicity=filterHelper.getMzText();
        Log.e("zhuxu", "age : "+age +",sex: " + sex + " ,jg : " + filterHelper.getProvinceId() + filterHelper.getCityId());
        Log.e("zhuxu", AppPreferences.getInstance().getLocationChose().lng + ":" + AppPreferences.getInstance().getLocationChose().lat);
            AppUtils.debugLog("minzu is " + filterHelper.getMzText());
        DialogUtils.showDefaultProgress((AppCompatActivity) getActivity());
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildShopListRequest(page + "", searchKeyword, orderField, orderDirection, categoryId1, categoryId2, categoryId3,
                provinceId, cityId, AppPreferences.getInstance().getLocationChose().lng, AppPreferences.getInstance().getLocationChose().lat,age,sex,nativeProvince,nativeCity,ethnicity)
                , new NormalStringInterface() {
            @Override
            public void click(String json) {
                // Marks the first load as done, so onResume reloads from then on.
                isFirst = false;
                Base e = GsonUtils.createGson().fromJson(json, FuwushangListEntity.class);
                // The dialog is dismissed before the success check, so it closes on both paths.
                DialogUtils.dismissProgress();
                if (e.success()) {
                    locationHint.setVisibility(View.GONE);
                    FuwushangListEntity entity = GsonUtils.createGson().fromJson(json, FuwushangListEntity.class);
                    initListViewState(entity);
                } else {
                    // On failure, only the pull-to-refresh indicator is stopped and the server's
                    // info text is toasted. The rows already shown are not touched.
                    pullToRefreshListView.onRefreshComplete();
                    toast(e.info);
                }
            }
        });
    }

    @Override
    protected String setNullHintString() {
        return "暂无数据";
    }

    public void FWSFrgClick(View v) {
        // Dispatches clicks for the drawer opener, the clear button and the two panel backdrops.
        switch (v.getId()) {
            case R.id.layout_fwslist_cehua:
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            // Resets the search keyword, sort order and the category ids, then reloads. The city and
            // the drawer filters are left as they are.
            case R.id.layout_fwslist_clear:
                searchKeyword = "";
                orderField = "";
                orderDirection = "";
                categoryId1 = "";
                categoryId2 = "";
                categoryId3 = "";
                sortTab.setText("默认评分");
                sortTab.setUnhighlighted();
                categoryTab.setText("行业");
                categoryTab.setUnhighlighted();
                network(true);
                break;
            // Tapping either backdrop calls refreshPanels with selectedTab unchanged, which
            // toggles, and so closes, the selected tab's open panel.
            case R.id.layout_fwslist_tag_backview:
                Log.e("zhuxu", "click back 1");
                refreshPanels();
                break;
            case R.id.layout_fwslist_tag2_list_backview:
                Log.e("zhuxu", "click back 2");
                refreshPanels();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results with codes 1121 to 1124 are handled. City (1121) and category
        // (1122) fall through to one network(true) at the end. Region (1123) and ethnicity (1124)
        // only update the drawer and return, waiting for its OK button.
        if (resultCode == Activity.RESULT_OK && requestCode == 1121) {
            // For an OK result, data is expected to carry an INTENT_ENTITY extra.
            ProvinceResultEntity entity = (ProvinceResultEntity) data.getExtras().get("INTENT_ENTITY");
            cityTab.setText(entity.str_city);
            provinceId = entity.id_provicne;
            cityId = entity.id_city;
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1124) {
            ethnicity = data.getStringExtra("INTENT_ENTITY");
            Log.e("zhuxu", "got minzu is " + ethnicity);
            filterHelper.setMzSummary(ethnicity);
            // The drawer summary shows "不限" as picked, but the field stores it as an empty string.
            if ("不限".equals(ethnicity))
                ethnicity = "";
            return;
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1123) {
            ProvinceResultEntity entity = (ProvinceResultEntity) data.getExtras().get("INTENT_ENTITY");
            filterHelper.setSelectedProvince(entity);
            return;
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1122) {
            FenleiResultEntity entity = (FenleiResultEntity) data.getExtras().get("INTENT_ENTITY");
            // An id_type1 of "-1" is the no-category pick. All three ids are cleared and the tab
            // label is reset.
            if (entity.id_type1.equals("-1")) {
                categoryId1 = "";
                categoryId2 = "";
                categoryId3 = "";
                categoryTab.setText("分类");
            } else {
                categoryId1 = entity.id_type1;
                categoryId2 = entity.id_type2;
                categoryId3 = entity.id_type3;
                categoryTab.setText(entity.str_type2);
            }
        } else {
            return;
        }

        network(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initFilterDrawer();
        initData();
    }

    private void initData() {
        // Sets up the list adapter and the default tab labels, then takes the city from the stored
        // location, or else from the stored chosen one. If either exists the list loads at once;
        // with neither, the hint is shown and nothing loads. initSortPopup runs last.
        serviceAdapter = new FuwushangListAdapter((AppCompatActivity) getActivity());
        pullToRefreshListView.setAdapter(serviceAdapter);

        sortTab.setText("默认评分");
        categoryTab.setText("行业");
        cityTab.setText("城市");
        if (AppPreferences.getInstance().getLocation() != null && AppPreferences.getInstance().getLocation().isNotNull()) {
            provinceId = AppPreferences.getInstance().getLocation().id_province;
            cityId = AppPreferences.getInstance().getLocation().id_city;
            cityTab.setText(AppPreferences.getInstance().getLocation().str_city);
            locationHint.setVisibility(View.GONE);
            latLng = AppPreferences.getInstance().getLocation().getLatlng();
            locationPending = false;
            network(true);
        } else if (AppPreferences.getInstance().getLocationChose() != null && AppPreferences.getInstance().getLocationChose().isNotNull()) {
            provinceId = AppPreferences.getInstance().getLocationChose().id_province;
            cityId = AppPreferences.getInstance().getLocationChose().id_city;
            cityTab.setText(AppPreferences.getInstance().getLocationChose().str_city);
            locationHint.setVisibility(View.GONE);
            latLng = AppPreferences.getInstance().getLocationChose().getLatlng();
            locationPending = false;
            network(true);
        } else {
            cityTab.setText("城市");
            locationHint.setVisibility(View.VISIBLE);
        }

        initSortPopup();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout params are not resolved
        // against the container.
        return inflater.inflate(R.layout.layout_fws_frg, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFirst turns false after the first response, so every resume after that reloads the
        // list.
        if (isFirst == false)
            network(true);
    }

    /**
     * City id of the last load started by refreshLocationCity. initData does not set it, so the
     * first refreshLocationCity call always reloads.
     */
    String lastCityId = "";
}
