/*
 * Shows a paged list of work orders filtered by keyword, order type, status, category and
 * province/city, and calls network(true) again whenever one of those filters changes. onCreate
 * binds the views, reads the starting keyword and category ids from the launching intent, then
 * takes the city from stored location and starts the first load. After that it registers the
 * location receiver. Tabs 1 and 2 expand one shared dropdown list backed by a single adapter. Tab
 * 3 opens a separate category screen, and tab 4 opens the province picker, whose result arrives in
 * onActivityResult. Every filter is a field that getNetWorkData copies into the request, and the
 * response either feeds initListViewState or is shown as a toast.
 */
package com.briveto.paigong.modules.baojia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.FenleiListEntity;
import com.briveto.paigong.entity.FenleiResultEntity;
import com.briveto.paigong.entity.GDMapIntentEntity;
import com.briveto.paigong.entity.IDEntity;
import com.briveto.paigong.entity.ProvinceResultEntity;
import com.briveto.paigong.entity.ShaixuanSPBaseEntity;
import com.briveto.paigong.entity.XuqiuListEntity;
import com.briveto.paigong.interfaces.IDEntityInterface;
import com.briveto.paigong.interfaces.NormalNumsClickListener;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.gongdan.HomeGongdanAdapter;
import com.briveto.paigong.modules.independent.IdEntityListAdapter;
import com.briveto.paigong.modules.independent.KechengLeftTabAdapter;
import com.briveto.paigong.modules.independent.KechengTabAdapter;
import com.briveto.paigong.modules.independent.ProvinceListActivity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppConstants;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.ActCustomHubTab;
import com.briveto.paigong.views.CustomNoscrollListView;
import com.briveto.paigong.views.TitleBar;
import k.d.n.e.a_2;

import java.util.ArrayList;

@a_2(value = R.layout.layout_woyaojiedan)
public class WoYaoJieDanActivity extends BaseListActivity {
    /**
     * Item adapter for the pull-to-refresh list; bindViews creates it and attaches it before any
     * request is sent.
     */
    com.briveto.paigong.modules.gongdan.HomeGongdanAdapter listAdapter;
    TitleBar titleBar;
    /**
     * orderType stays null when no type filter is set and is otherwise "1", "2" or "3" from the
     * filter dropdown; provinceId and cityId come from stored location or from the province picker
     * result.
     */
    String orderType, provinceId, cityId;

    private View tagBackView;
    private ListView leftListView;
    private TextView rightAllText;
    private GridView rightGridView;
    private LinearLayout rightLayout;
    private LinearLayout tagChildLayout;
    private RelativeLayout tagParentLayout;

    private View tag2BackView;
    private CustomNoscrollListView tag2ListView;
    private RelativeLayout tag2ParentLayout;

    /**
     * filterTab, statusTab, categoryTab and cityTab map to layout tabs 1 to 4; tabClickListener
     * and refreshTabContent switch on the same order.
     */
    private ActCustomHubTab filterTab, statusTab, categoryTab, cityTab;


    /**
     * Reloads from the first page whenever the location broadcast arrives. When no city is set
     * yet, it takes the stored location first; it reads nothing from the intent.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only fills the city when none is set yet, so a city that is already set is kept and
            // the broadcast only triggers a reload.
            if (TextUtils.isEmpty(cityId) && AppPreferences.getInstance().getLocation() != null && AppPreferences.getInstance().getLocation().isNotNull()) {
                provinceId = AppPreferences.getInstance().getLocation().id_province;
                cityId = AppPreferences.getInstance().getLocation().id_city;
                cityTab.setText(AppPreferences.getInstance().getLocation().str_city);
            }
            network(true);
        }
    };


    private void initLocationBroadcast() {
        IntentFilter intentFilter = new IntentFilter(AppConstants.ACTION_LOCATION);
        registerReceiver(networkReceiver, intentFilter);
    }


    private void bindViews() {
        tagBackView = findViewById(R.id.layout_woyaojiedan_tag_backview);
        leftListView = (ListView) findViewById(R.id.layout_woyaojiedan_tag_child_left_list);
        rightAllText = (TextView) findViewById(R.id.layout_woyaojiedan_tag_child_right_all);
        rightGridView = (GridView) findViewById(R.id.layout_woyaojiedan_tag_child_right_grid);
        rightLayout = (LinearLayout) findViewById(R.id.layout_woyaojiedan_tag_child_right);
        tagChildLayout = (LinearLayout) findViewById(R.id.layout_woyaojiedan_tag_child);
        tagParentLayout = (RelativeLayout) findViewById(R.id.layout_woyaojiedan_tag_parent);

        tag2BackView = findViewById(R.id.layout_woyaojiedan_tag2_list_backview);
        tag2ListView = (CustomNoscrollListView) findViewById(R.id.layout_woyaojiedan_tag2_list_listview);
        tag2ParentLayout = (RelativeLayout) findViewById(R.id.layout_woyaojiedan_tag2_list_parent);

        filterTab = (ActCustomHubTab) findViewById(R.id.layout_woyaojiedan_tab1);
        statusTab = (ActCustomHubTab) findViewById(R.id.layout_woyaojiedan_tab2);
        categoryTab = (ActCustomHubTab) findViewById(R.id.layout_woyaojiedan_tab3);
        cityTab = (ActCustomHubTab) findViewById(R.id.layout_woyaojiedan_tab4);

        // Created before setAdapter on the next lines; the inherited pullToRefreshListView field
        // is assigned here rather than in the base class.
        listAdapter = new HomeGongdanAdapter(getThisActivity(), false);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
        pullToRefreshListView.setAdapter(listAdapter);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawerLayout is assigned by bindDrawerLayout, which runs after bindViews in
                // onCreate; this is fine because the field is read only when the button is
                // clicked. The behaviour matches onBackPressed: close the right drawer first,
                // otherwise finish.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                else
                    finish();
            }
        });
        titleBar.setRightBtnText("地图模式");
        titleBar.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the inherited mList, so the map shows only the orders loaded so far.
                ActivityNavigator.openGDMap(WoYaoJieDanActivity.this, new GDMapIntentEntity(mList));
            }
        });
    }

    DrawerLayout drawerLayout;

    private void bindDrawerLayout() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    }

    /**
     * Display names for the three category levels as received from the intent; tab 3 sends
     * topCategoryName onward only when hasCategoryFilter is true.
     */
    String topCategoryName = "";
    String subCategoryName = "";
    String thirdCategoryName = "";
    String searchKeyword = "";
    boolean hasCategoryFilter = false;

    /**
     * 检查从其他页面传递的搜索信息
     */
    private void readIntentExtras() {
        // getStringExtra returns null for absent keys, so these fields can hold null instead of
        // their "" defaults; the TextUtils.isEmpty checks below treat null and "" alike.
        searchKeyword = getIntent().getStringExtra("INTENT_ID");
        categoryId = getIntent().getStringExtra("INTENT_KEY");
        subCategoryId = getIntent().getStringExtra("INTENT_KEY_2");
        thirdCategoryId = getIntent().getStringExtra("INTENT_KEY_5");

        topCategoryName = getIntent().getStringExtra("INTENT_KEY_3");
        subCategoryName = getIntent().getStringExtra("INTENT_KEY_4");
        thirdCategoryName = getIntent().getStringExtra("INTENT_KEY_6");
        // The tab label uses the highest level that has an id: with a top id and a sub id both
        // present it shows topCategoryName; with only a third-level id it shows thirdCategoryName.
        if (TextUtils.isEmpty(categoryId) && TextUtils.isEmpty(subCategoryId) && TextUtils.isEmpty(thirdCategoryId)) {
            categoryTab.setText("分类");
            hasCategoryFilter = false;
        } else {
            hasCategoryFilter = true;
            if (!TextUtils.isEmpty(categoryId))
                categoryTab.setText(topCategoryName);
            else if (!TextUtils.isEmpty(subCategoryId))
                categoryTab.setText(subCategoryName);
            else if (!TextUtils.isEmpty(thirdCategoryId))
                categoryTab.setText(thirdCategoryName);
            else
                categoryTab.setText("分类");
        }


        // Keywords longer than four characters are cut to the first four plus "..": a
        // six-character keyword shows four characters and "..", and a four-character keyword is
        // shown whole.
        titleBar.setTitle(TextUtils.isEmpty(searchKeyword) ? "工单信息" : "搜索：" + (searchKeyword.length() > 4 ? searchKeyword.substring(0, 4) + ".." : searchKeyword));
    }

    /**
     * One adapter serves both dropdown panels; refreshTabContent loads filterItems or statusItems
     * into it before each expand.
     */
    IdEntityListAdapter filterAdapter;

    ArrayList<IDEntity> filterItems = new ArrayList<>();
    ArrayList<IDEntity> statusItems = new ArrayList<>();
    /**
     * filterValue1 and filterValue2 are only ever cleared here and are sent as-is in the request;
     * statusCode is "all", "today", "new", or "" after the clear button.
     */
    String filterValue1 = "", filterValue2 = "", statusCode = "";
    KechengTabAdapter subCategoryAdapter;

    /**
     * The click callback tells the two panels apart by the item text: the three status labels
     * update statusCode and statusTab, and any other text is treated as a type filter.
     */
    private void setupFilterAdapter() {
        filterAdapter = new IdEntityListAdapter(this);
        filterAdapter.setCallBack(this, new IDEntityInterface() {
            @Override
            public void click(IDEntity idEntity) {
                if ("全部工单".equals(idEntity.content) || "今日工单".equals(idEntity.content) || "未接工单".equals(idEntity.content)) {
                    if ("全部工单".equals(idEntity.content)) {
                        statusCode = "all";
                        statusTab.setText("全部工单");
                        statusTab.setUnhighlighted();
                    } else if ("今日工单".equals(idEntity.content)) {
                        statusCode = "today";
                        statusTab.setText("今日工单");
                        statusTab.setHighlighted();
                    } else if ("未接工单".equals(idEntity.content)) {
                        statusCode = "new";
                        statusTab.setText("未接工单");
                        statusTab.setHighlighted();
                    }

                    // Leaves exactly one status row checked, matched by content text.
                    for (IDEntity idEntity1 : statusItems) {
                        idEntity1.isChecked = idEntity1.content.equals(idEntity.content);
                    }

                } else {
                    // "不限" clears the filter values, orderType and the category ids, and resets
                    // the category tab.
                    if (idEntity.content.equals("不限")) {
                        // orderType goes back to null, not "", the same value used after the clear
                        // button.
                        filterValue1 = "";
                        filterValue2 = "";
                        orderType = null;
                        filterTab.setText("筛选");
                        filterTab.setUnhighlighted();

                        categoryId = "";
                        subCategoryId = "";
                        thirdCategoryId = "";
                        hasCategoryFilter = false;
                        categoryTab.setText("分类");
                    } else {
                        filterTab.setText(idEntity.content);
                        filterTab.setHighlighted();
                        // Maps the label to orderType: "天工" gives "2", "包工" gives "3" and "实时发布"
                        // gives "1"; any other text keeps the previous orderType.
                        if ("天工".equals(idEntity.content))
                            orderType = "2";
                        else if ("包工".equals(idEntity.content))
                            orderType = "3";
                        else if ("实时发布".equals(idEntity.content))
                            orderType = "1";
                    }

                    for (IDEntity idEntity1 : filterItems) {
                        idEntity1.isChecked = idEntity1.content.equals(idEntity.content);
                    }
                }

                // currentTab still points at the open panel, so closeOpenTab finds nothing else
                // open, the delay is 0, and refreshTabContent collapses that panel before the
                // reload starts.
                refreshTabContent();
                network(true);
            }
        });

        // Each call builds new entities with "不限" and "全部工单" checked, so a rerun from the clear
        // button also resets the check marks.
        IDEntity allEntity = new IDEntity("", "不限");
        allEntity.isChecked = true;

        filterItems.clear();
        statusItems.clear();
        filterItems.add(allEntity);
        filterItems.add(new IDEntity("", "天工"));
        filterItems.add(new IDEntity("", "包工"));
        filterItems.add(new IDEntity("", "实时发布"));

        IDEntity allEntity1 = new IDEntity("", "全部工单");
        allEntity1.isChecked = true;

        statusItems.add(allEntity1);
        statusItems.add(new IDEntity("", "今日工单"));
        statusItems.add(new IDEntity("", "未接工单"));

        // Preloads the status list; the panels reload their own list anyway when they expand.
        filterAdapter.setData(statusItems);
    }

    KechengLeftTabAdapter categoryAdapter;
    ArrayList<FenleiListEntity> leftCategories = new ArrayList<>();
    ArrayList<FenleiListEntity> rightCategories = new ArrayList<>();
    int selectedCategoryIndex = 0;
    int selectedLeftIndex = 0;
    String subCategoryId = "";
    String thirdCategoryId = "";
    String categoryId = "";

    /**
     * 左侧一级分类菜单，右侧二级分类菜单
     */
    private void setupCategoryAdapters() {
        // Takes the top-level list from stored category data; when no entry matches categoryId,
        // selectedCategoryIndex stays 0 and the first category is selected.
        leftCategories = AppPreferences.getInstance().getFenleiRight().fenlei_left;
        for (int i = 0; i < leftCategories.size(); i++) {
            FenleiListEntity data = leftCategories.get(i);

            if (data.id.equals(categoryId)) {
                data.isChecked = true;
                selectedCategoryIndex = i;
                break;
            }
        }

        subCategoryAdapter = new KechengTabAdapter(this);
        categoryAdapter = new KechengLeftTabAdapter(this);
        leftListView.setAdapter(categoryAdapter);

        categoryAdapter.setItems(leftCategories);

        // Picking a second-level item sets subCategoryId and keeps the current categoryId, then
        // collapses the panel and reloads.
        subCategoryAdapter.setCallBack(new IDEntityInterface() {
            @Override
            public void click(IDEntity idEntity) {
                categoryTab.setText(idEntity.content);
                subCategoryId = idEntity.id;
                refreshTabContent();
                network(true);
            }
        });

        categoryAdapter.setNumsListener(new NormalNumsClickListener() {
            @Override
            public void click(int i) {
                selectLeftCategory(i);
            }
        });

        // Selects the initial category, which also fills the right-hand grid.
        selectLeftCategory(selectedCategoryIndex);
    }

    /**
     * 选择一级分类并显示其二级分类
     *
     * @param index
     */
    private void selectLeftCategory(int index) {
        rightAllText.setVisibility(View.VISIBLE);
        selectedLeftIndex = index;

        // Clears every check and then sets only the chosen row, so one top-level entry stays
        // highlighted.
        for (FenleiListEntity entity : leftCategories) {
            entity.isChecked = false;
        }

        leftCategories.get(index).isChecked = true;
        categoryAdapter.setItems(leftCategories);

        // categoryId switches to the chosen top level at once, but nothing is reloaded until a
        // second-level item or the "all" text is tapped.
        categoryId = leftCategories.get(index).id;

        // Uses the first right-hand group whose p_id matches; when none matches, rightCategories
        // and the grid keep their previous contents.
        for (ShaixuanSPBaseEntity data : AppPreferences.getInstance().getFenleiRight().fenlei_right_list) {
            if (data.p_id.equals(categoryId)) {
                rightCategories = data.child_entity;
                showSubCategories();
                break;
            }
        }
    }

    private void showSubCategories() {
        rightGridView.setAdapter(subCategoryAdapter);
        subCategoryAdapter.setItems(rightCategories);
    }

    /**
     * 重置工单分类筛选条件
     */
    private void resetCategoryFilter() {
        // Shows the top-level name and clears only subCategoryId, so the next request covers the
        // whole top-level category chosen in selectLeftCategory.
        categoryTab.setText(leftCategories.get(selectedLeftIndex).type_name);
        subCategoryId = "";
        refreshTabContent();
        network(true);
    }


    /**
     * Panel index read by refreshTabContent and closeOpenTab: 0 is the filter panel, 1 is status
     * and 2 is category.
     */
    int currentTab = 0;

    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_woyaojiedan_tab1:// 筛选
                    Log.e("tabdebug", "click tab1");
                    currentTab = 0;
                    break;
                case R.id.layout_woyaojiedan_tab2:// 工单状态
                    Log.e("tabdebug", "click tab2");
                    currentTab = 1;
                    break;
                case R.id.layout_woyaojiedan_tab3:// 分类
                    Log.e("tabdebug", "click tab3");
                    currentTab = 2;
                    // The current ids and name are passed on only when a category filter came from
                    // the intent; otherwise empty strings are sent.
                    String keyword = hasCategoryFilter ? categoryId : "";
                    ActivityNavigator.openFenleiListWithKeys(WoYaoJieDanActivity.this, keyword, hasCategoryFilter ? topCategoryName : "");
                    // Returns before refreshTabContent, so tab 3 changes currentTab but opens or
                    // closes no panel here.
                    return;
                case R.id.layout_woyaojiedan_tab4:// 城市
                    // Request code 9 is the one onActivityResult reads for a province and city;
                    // currentTab is left unchanged.
                    startActivityForResult(new Intent(WoYaoJieDanActivity.this, ProvinceListActivity.class), 9);
                    return;
                default:
                    return;
            }
            // Reached only from tabs 1 and 2, where tapping the same tab twice expands and then
            // collapses its panel.
            refreshTabContent();
        }
    };

    /**
     * Toggles the panel of currentTab. Panels 0 and 1 share tag2ListView and filterAdapter, so
     * each loads its own items into the adapter before expanding.
     */
    private void refreshTabContent() {
        // closeOpenTab runs at once, while postDelayed's arguments are evaluated. For example,
        // with the filter panel open, a tap on status collapses the filter panel, the call returns
        // true, and the status panel expands 400 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (currentTab) {
                    case 0:
                        if (filterTab.expanded) {
                            filterTab.collapse(tag2BackView, tag2ListView, tag2ParentLayout);
                        } else {
                            filterAdapter.setData(filterItems);
                            tag2ListView.setAdapter(filterAdapter);
                            filterTab.expand(tag2BackView, tag2ListView, tag2ParentLayout);
                        }
                        break;
                    case 1:
                        if (statusTab.expanded) {
                            statusTab.collapse(tag2BackView, tag2ListView, tag2ParentLayout);
                        } else {
                            filterAdapter.setData(statusItems);
                            tag2ListView.setAdapter(filterAdapter);
                            statusTab.expand(tag2BackView, tag2ListView, tag2ParentLayout);
                        }
                        break;
                    case 2:
                        if (categoryTab.expanded) {
                            categoryTab.collapse(tagBackView, tagChildLayout, tagParentLayout);
                        } else {
                            tag2ListView.setAdapter(filterAdapter);
                            categoryTab.expand(tagBackView, tagChildLayout, tagParentLayout);
                        }
                        break;
                }
            }
        }, closeOpenTab() ? 400 : 0);// 先收缩遮罩, 然后展开新的遮罩，需要一定延时
    }

    /**
     * 收起其他已经打开的tab
     */
    private boolean closeOpenTab() {
        // Collapses at most one panel, checked in the order filter, status, category, and only a
        // panel other than currentTab.
        if (filterTab.expanded && currentTab != 0) {
            filterTab.collapse(tag2BackView, tag2ListView, tag2ParentLayout);
            return true;
        } else if (statusTab.expanded && currentTab != 1) {
            statusTab.collapse(tag2BackView, tag2ListView, tag2ParentLayout);
            return true;
        } else if (categoryTab.expanded && currentTab != 2) {
            categoryTab.collapse(tagBackView, tagChildLayout, tagParentLayout);
            return true;
        }
        return false;
    }

    private void initViews() {
        // statusTab is not reset here; the clear button resets its text and highlight before
        // calling this method.
        filterTab.setUnhighlighted();
        categoryTab.setUnhighlighted();
        cityTab.setUnhighlighted();

        filterTab.setText("筛选");

        // The current location is preferred over the chosen location; if neither is set, no
        // request is sent and the user is asked to pick a city through tab 4.
        if (AppPreferences.getInstance().getLocation() != null && AppPreferences.getInstance().getLocation().isNotNull()) {
            provinceId = AppPreferences.getInstance().getLocation().id_province;
            cityId = AppPreferences.getInstance().getLocation().id_city;
            cityTab.setText(AppPreferences.getInstance().getLocation().str_city);
            network(true);
        } else if (AppPreferences.getInstance().getLocationChose() != null && AppPreferences.getInstance().getLocationChose().isNotNull()) {
            provinceId = AppPreferences.getInstance().getLocationChose().id_province;
            cityId = AppPreferences.getInstance().getLocationChose().id_city;
            cityTab.setText(AppPreferences.getInstance().getLocationChose().str_city);
            network(true);
        } else {
            cityTab.setText("城市");
            AppUtils2.showLongToast("未获取城市定位信息，请手动选择或稍后重试!");
        }


        // Runs on every call, including the clear button, and each run rebuilds filterItems and
        // statusItems.
        setupFilterAdapter();

        // Setting the same listener again on each call replaces the previous one, so repeated
        // calls do not stack handlers.
        filterTab.setOnClickListener(tabClickListener);
        statusTab.setOnClickListener(tabClickListener);
        categoryTab.setOnClickListener(tabClickListener);
        cityTab.setOnClickListener(tabClickListener);
    }

    public void WYJDClick(View view) {
        switch (view.getId()) {
            // Clears the keyword, names, ids, order type and status, then reruns initViews, which
            // reloads when a city is known.
            case R.id.layout_woyaojiedan_clear:
                searchKeyword = "";
                topCategoryName = "";
                subCategoryName = "";
                thirdCategoryName = "";
                filterValue1 = "";
                filterValue2 = "";
                subCategoryId = "";
                categoryId = "";
                thirdCategoryId = "";
                // Together with the empty ids and statusCode, the next request carries no keyword,
                // type, status or category.
                orderType = null;
                statusCode = "";
                hasCategoryFilter = false;
                categoryTab.setText("分类");
                statusTab.setText("全部工单");
                statusTab.setUnhighlighted();
                titleBar.setTitle("工单信息");
                // initViews reads stored location again, so a city picked through tab 4 is
                // replaced by the stored one when one exists, and it starts the reload.
                initViews();
                break;
            case R.id.layout_woyaojiedan_cehua:
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.layout_woyaojiedan_tag_backview:
            case R.id.layout_woyaojiedan_tag2_list_backview:
                // A tap on the dimmed backdrop runs the toggle for currentTab; that panel is the
                // open one, so it collapses.
                refreshTabContent();
                break;
            case R.id.layout_woyaojiedan_tag_child_right_all:
                resetCategoryFilter();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same order as the title bar back button: an open right drawer is closed before the
        // screen can finish.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
            drawerLayout.closeDrawer(Gravity.RIGHT);
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must come first because readIntentExtras writes to categoryTab and titleBar.
        // readIntentExtras runs before initViews so that the first request already carries the
        // intent keyword and ids.
        bindViews();
        readIntentExtras();
        initViews();// 一些初始化
        bindDrawerLayout();
        // Registered last, after the first load is started by initViews when a city is known.
        initLocationBroadcast();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected String setNullHintString() {
        return "暂无数据";
    }

    @Override
    protected void getNetWorkData(int pager) {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity
                (
                        RequestFactory.buildNeedListRequest(
                                "" + pager,
                                searchKeyword,
                                filterValue1,
                                filterValue2,
                                categoryId,
                                subCategoryId,
                                thirdCategoryId,
                                provinceId,
                                cityId,
                                orderType,
                                statusCode),
                        new NormalStringInterface() {
                            @Override
                            public void click(String string) {
                                // isFirst is an inherited flag, cleared on every response, whether
                                // or not it succeeded.
                                isFirst = false;
                                // The JSON is parsed twice: once as Base for the success flag and
                                // info text, and again as XuqiuListEntity only when the call
                                // succeeded.
                                Base base = GsonUtils.createGson().fromJson(string, Base.class);
                                // The dialog is dismissed before the branch, so both success and
                                // failure close it.
                                DialogUtils.dismissProgress();
                                if (base.success()) {
                                    XuqiuListEntity loginResult = GsonUtils.createGson().fromJson(string, XuqiuListEntity.class);
                                    // searchKeyword is stored through saveSearchXq only when the
                                    // result list is non-empty, so keywords that found nothing are
                                    // not saved.
                                    if (loginResult.data != null && loginResult.data.size() != 0)
                                        AppPreferences.getInstance().saveSearchXq(searchKeyword);
                                    initListViewState(loginResult);
                                } else {
                                    // On failure the pull-to-refresh spinner is stopped here,
                                    // because initListViewState is not called on this path.
                                    pullToRefreshListView.onRefreshComplete();
                                    toast(base.info);
                                }
                            }
                        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result replaces both province and city ids and the tab label, then execution
        // falls through to the reload at the end.
        if (resultCode == Activity.RESULT_OK && requestCode == 9) {// 省市
            ProvinceResultEntity e = (ProvinceResultEntity) data.getExtras().get("INTENT_ENTITY");
            cityTab.setText(e.str_city);
            provinceId = e.id_provicne;
            cityId = e.id_city;
        } else if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            ProvinceResultEntity e = (ProvinceResultEntity) data.getExtras().get("INTENT_ENTITY");
            return;
        } else if (resultCode == Activity.RESULT_OK && requestCode == 121) {// 分类
            FenleiResultEntity e = (FenleiResultEntity) data.getExtras().get("INTENT_ENTITY");
            if (e.id_type1.equals("-1")) {
                categoryId = "";
                subCategoryId = "";
                thirdCategoryId = "";
                categoryTab.setText("全部");
            } else {
                categoryId = e.id_type1;
                subCategoryId = e.id_type2;
                thirdCategoryId = e.id_type3;
                categoryTab.setText(e.str_type2);
            }
        } else {
            // Cancelled results and unknown request codes return here, so only codes 9 and 121
            // reach the reload below.
            return;
        }
        network(true);
    }
}
