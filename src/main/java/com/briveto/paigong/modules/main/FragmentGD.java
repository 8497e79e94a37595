/*
 * Shows a pull-to-refresh list of work orders and narrows it with four tabs, a side drawer and the
 * stored location. A tap on a tab either opens or closes a drop-down panel through refreshTabView,
 * or opens a picker activity whose result comes back through onActivityResult. Each choice writes
 * into shared string fields such as workType, statusType, categoryId and cityId, then calls
 * network(true). getNetWorkData reads those fields when it builds the list request, so every
 * handler sets them before making that call. Views are looked up in onViewCreated, and
 * initViewsAndState also serves as the reset path for the clear button.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListFragment;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.FenleiListEntity;
import com.briveto.paigong.entity.FenleiResultEntity;
import com.briveto.paigong.entity.GDMapIntentEntity;
import com.briveto.paigong.entity.IDEntity;
import com.briveto.paigong.entity.ProvinceResultEntity;
import com.briveto.paigong.entity.ShaixuanSPBaseEntity;
import com.briveto.paigong.entity.XuqiuListEntity;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.interfaces.IDEntityInterface;
import com.briveto.paigong.interfaces.NormalNumsClickListener;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.gongdan.HomeGongdanAdapter;
import com.briveto.paigong.modules.independent.DrawerSortPanel;
import com.briveto.paigong.modules.independent.IdEntityListAdapter;
import com.briveto.paigong.modules.independent.KechengLeftTabAdapter;
import com.briveto.paigong.modules.independent.KechengTabAdapter;
import com.briveto.paigong.modules.independent.ProvinceListActivity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.views.ActCustomHubTab;
import com.briveto.paigong.views.CustomNoscrollListView;
import com.briveto.paigong.views.DragFloatActionButton;
import com.briveto.paigong.views.TitleBar;

import java.util.ArrayList;

/**
 * Relies on BaseListFragment for pullToRefreshListView, mList, network and initListViewState, none
 * of which are declared here; this class supplies the request arguments and the filter state
 * behind them.
 */
public class FragmentGD extends BaseListFragment {
    private TextView rightAllText;
    private GridView rightGrid;
    private LinearLayout rightContainer;
    private RelativeLayout tagParentLayout;
    private View tagBackView;
    private RelativeLayout tag2ListParent;
    private View tag2ListBackView;
    private ListView leftList;
    private LinearLayout tagChildLayout;
    private CustomNoscrollListView tag2ListView;
    private TextView menuText;
    private LinearLayout locationHint;
    DragFloatActionButton floatButton;
    HomeGongdanAdapter listAdapter;
    private ActCustomHubTab tab1;
    private ActCustomHubTab tab2;
    private ActCustomHubTab tab3;
    private ActCustomHubTab tab4;
    IdEntityListAdapter filterAdapter;
    KechengTabAdapter childAdapter;
    KechengLeftTabAdapter leftAdapter;
    /**
     * Tabs 1 and 2 only record which drop-down panel to toggle and leave the toggling to
     * refreshTabView. Tabs 3 and 4 open picker activities instead, and their results are matched
     * in onActivityResult by request codes 1133 and 1131.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_woyaojiedan_tab1:
                    Log.e("zhuxu", "click tab1");
                    selectedTab = 0;
                    refreshTabView();
                    break;
                case R.id.layout_woyaojiedan_tab2:
                    Log.e("zhuxu", "click tab2");
                    selectedTab = 1;
                    refreshTabView();
                    break;
                case R.id.layout_woyaojiedan_tab3:
                    Log.e("zhuxu", "click tab3");
                    // With useFilter at its default of false, the category picker gets empty
                    // strings rather than the current categoryId and searchCategory.
                    ActivityNavigator.openFenleiListWithKeysForResult(getActivity(), useFilter ? categoryId : "", useFilter ? searchCategory : "", 1133);
                    break;
                case R.id.layout_woyaojiedan_tab4:
                    // The chosen city comes back under request code 1131, and onActivityResult
                    // then reloads the list.
                    startActivityForResult(new Intent(getActivity(), ProvinceListActivity.class), 1131);
                    break;
            }
        }
    };
    /**
     * 列表筛选数据
     */
    String searchCategory = "";
    String searchSort = "";
    String searchArea = "";
    String searchKeyword = "";
    String country = "";
    String gender = "";
    String age = "";
    TitleBar titleBar;

    String provinceId;
    String cityId;

    /**
     * 是否使用工单分类进行筛选
     */
    boolean useFilter = false;
    /**
     * Index of the tab whose panel refreshTabView toggles: 0 for the type list, 1 for the status
     * list, 2 for the category panel.
     */
    int selectedTab = 0;
    /**
     * Position in leftCategories of the parent category last picked; resetCategory reads its
     * type_name for the tab3 label.
     */
    int selectedLeftIndex = 0;
    ArrayList<FenleiListEntity> leftCategories = new ArrayList<>();
    ArrayList<FenleiListEntity> rightCategories = new ArrayList<>();
    private DrawerLayout drawerLayout;
    DrawerSortPanel drawerHelper;
    /**
     * Set by initCategory to the first left category whose id matches categoryId; it keeps its old
     * value when nothing matches.
     */
    int initialLeftIndex = 0;
    ArrayList<IDEntity> typeOptions = new ArrayList<>();
    ArrayList<IDEntity> statusOptions = new ArrayList<>();
    /**
     * Work type code sent with the request: "2", "3" or "1" from the type list, or empty for no
     * limit.
     */
    String workType = "";
    String filterKey = "";
    String filterValue = "";
    /**
     * Status code sent with the request: "all", "today" or "new", or empty after a clear.
     */
    String statusType = "";
    String categoryChildId = "";
    String categoryGrandChildId = "";
    String categoryId = "";
    /**
     * cityId from the last refreshLocation call that reloaded; refreshLocation compares against it
     * so the same city does not trigger a second reload.
     */
    String lastCityId = "";
    /**
     * Checked by onResume so it does not start another reload; the response handler clears it.
     */
    boolean isLoading = false;

    private RelativeLayout rootLayout;

    /**
     * Expects index to be within leftCategories. It marks only that entry as checked, makes its id
     * the categoryId, and fills the right grid with the child list stored for that parent.
     */
    private void selectCategory(int index) {
        rightAllText.setVisibility(View.VISIBLE);
        selectedLeftIndex = index;
        for (FenleiListEntity entity : leftCategories) {
            entity.isChecked = false;
        }
        FenleiListEntity entity = leftCategories.get(index);
        entity.isChecked = true;
        leftAdapter.setItems(leftCategories);
        categoryId = entity.id;

        // The first stored entry whose p_id equals categoryId wins. When none matches,
        // rightCategories and the grid keep their previous contents.
        for (ShaixuanSPBaseEntity spBase : AppPreferences.getInstance().getFenleiRight().fenlei_right_list) {
            if (spBase.p_id.equals(categoryId)) {
                rightCategories = spBase.child_entity;
                showChildCategories();
                break;
            }
        }
    }

    //弹出或收起当前tag对应的列表
    private void refreshTabView() {
        // showCurrentTab runs here, before posting, so any other open panel starts collapsing at
        // once. The 400 ms delay lets that collapse play out before the selected panel opens; with
        // nothing to collapse the toggle runs at once.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Each case toggles its panel: an expanded tab collapses, otherwise it expands. So
                // calling this again for the same tab, as the option callbacks and back views do,
                // closes the panel.
                switch (selectedTab) {
                    case 0:
                        if (tab1.expanded) {
                            tab1.collapse(tag2ListBackView, tag2ListView, tag2ListParent);
                        } else {
                            // Tabs 1 and 2 share tag2ListView and filterAdapter, so the adapter's
                            // data is swapped to this tab's options before expanding.
                            filterAdapter.setData(typeOptions);
                            tag2ListView.setAdapter(filterAdapter);
                            tab1.expand(tag2ListBackView, tag2ListView, tag2ListParent);
                        }
                        break;
                    case 1:
                        if (tab2.expanded) {
                            tab2.collapse(tag2ListBackView, tag2ListView, tag2ListParent);
                        } else {
                            filterAdapter.setData(statusOptions);
                            tag2ListView.setAdapter(filterAdapter);
                            tab2.expand(tag2ListBackView, tag2ListView, tag2ListParent);
                        }
                        break;

                    case 2:
                        if (tab3.expanded) {
                            tab3.collapse(tagBackView, tagChildLayout, tagParentLayout);
                        } else {
                            // Tab 3 expands the category panel made of tagChildLayout and
                            // tagParentLayout rather than the shared list.
                            tag2ListView.setAdapter(filterAdapter);
                            tab3.expand(tagBackView, tagChildLayout, tagParentLayout);
                        }
                        break;


                }

            }
        }, showCurrentTab() ? 400 : 0);

    }

    //收起2个tag中对应的列表
    private boolean showCurrentTab() {
        // Only tab1 and tab3 are checked. It collapses the first one that is open but not selected
        // and returns true so refreshTabView delays its own toggle.
        if (tab1.expanded && selectedTab != 0) {
            tab1.collapse(tag2ListBackView, tag2ListView, tag2ListParent);
            return true;
        } else if (tab3.expanded && selectedTab != 2) {
            tab3.collapse(tagBackView, tagChildLayout, tagParentLayout);
            return true;
        }
        return false;
    }

    /**
     * initViewsAndState repeats every lookup here and adds more, so the fields keep whatever that
     * later call assigns.
     */
    private void initViews() {
        tagBackView = getView().findViewById(R.id.layout_woyaojiedan_tag_backview);
        leftList = (ListView) getView().findViewById(R.id.layout_woyaojiedan_tag_child_left_list);
        rightAllText = (TextView) getView().findViewById(R.id.layout_woyaojiedan_tag_child_right_all);
        rightGrid = (GridView) getView().findViewById(R.id.layout_woyaojiedan_tag_child_right_grid);
        rightContainer = (LinearLayout) getView().findViewById(R.id.layout_woyaojiedan_tag_child_right);
        tagChildLayout = (LinearLayout) getView().findViewById(R.id.layout_woyaojiedan_tag_child);
        tagParentLayout = (RelativeLayout) getView().findViewById(R.id.layout_woyaojiedan_tag_parent);

        tag2ListBackView = getView().findViewById(R.id.layout_woyaojiedan_tag2_list_backview);
        tag2ListView = (CustomNoscrollListView) getView().findViewById(R.id.layout_woyaojiedan_tag2_list_listview);
        tag2ListParent = (RelativeLayout) getView().findViewById(R.id.layout_woyaojiedan_tag2_list_parent);

        tab1 = (ActCustomHubTab) getView().findViewById(R.id.layout_woyaojiedan_tab1);
        tab3 = (ActCustomHubTab) getView().findViewById(R.id.layout_woyaojiedan_tab3);
        tab4 = (ActCustomHubTab) getView().findViewById(R.id.layout_woyaojiedan_tab4);

        // onViewCreated calls initViewsAndState right after this, and that call replaces both
        // listAdapter and the list view's adapter.
        listAdapter = new HomeGongdanAdapter((AppCompatActivity) getActivity(), false);
        pullToRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.base_listview);
        pullToRefreshListView.setAdapter(listAdapter);
    }

    /**
     * Must run after the views exist, since it reads drawer_layout from getView().
     */
    private void initDrawer() {
        drawerLayout = (DrawerLayout) getView().findViewById(R.id.drawer_layout);
        drawerHelper = new DrawerSortPanel(drawerLayout);
        drawerHelper.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gender is always overwritten, even by an empty sex value.
                gender = drawerHelper.getSexValue();
                String filter = "性别是:" + drawerHelper.getSexValue();
                // Age changes only when the drawer returns a non-empty range, so clearing the
                // range keeps the earlier age.
                if (!"".equals(drawerHelper.getAgeRange())) {
                    age = drawerHelper.getAgeRange();
                    filter += "\n年龄是:" + drawerHelper.getAgeRange();
                }
                if (!TextUtils.isEmpty(drawerHelper.getRegionText())) {
                    filter += "\n籍贯是:" + drawerHelper.getRegionText();
                }
                // The assembled text, including the region, is only logged; the region itself is
                // not stored in any field here.
                Log.e("zhuxu", filter);
                drawerLayout.closeDrawer(Gravity.RIGHT);
                // The drawer closes before the reload starts.
                network(true);
            }
        });
        drawerHelper.regionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The region picked for the drawer comes back under 1132, goes to the drawer
                // helper only, and causes no reload.
                startActivityForResult(new Intent(getActivity(), ProvinceListActivity.class), 1132);
            }
        });
    }

    /**
     * One callback serves both option lists. It tells them apart by the tapped item's text,
     * because every IDEntity here is built with an empty id.
     */
    private void initTypeFilter() {
        filterAdapter = new IdEntityListAdapter((AppCompatActivity) getActivity());
        filterAdapter.setCallBack((AppCompatActivity) getActivity(), new IDEntityInterface() {
            @Override
            public void click(IDEntity o) {
                // Status choices change only statusType and tab2. "全部工单" maps to "all" and removes
                // the highlight; the other two map to "today" and "new" and highlight the tab.
                if ("全部工单".equals(o.content) || "今日工单".equals(o.content) || "未接工单".equals(o.content)) {
                    if ("全部工单".equals(o.content)) {
                        statusType = "all";
                        tab2.setText("全部工单");
                        tab2.setUnhighlighted();
                    } else {
                        if ("今日工单".equals(o.content)) {
                            statusType = "today";
                            tab2.setText("今日工单");
                            tab2.setHighlighted();
                        } else if ("未接工单".equals(o.content)) {
                            statusType = "new";
                            tab2.setText("未接工单");
                            tab2.setHighlighted();
                        }
                    }

                    // Only the tapped entry stays checked in the status list; typeOptions is
                    // untouched.
                    for (IDEntity entity : statusOptions) {
                        entity.isChecked = entity.content.equals(o.content);
                    }
                } else {
                    // Choosing "不限" clears the work type and the filter key and value. It also
                    // clears categoryId and categoryChildId, though tab3 keeps its label.
                    if (o.content.equals("不限")) {
                        filterKey = "";
                        filterValue = "";
                        workType = "";
                        tab1.setText("筛选");
                        tab1.setUnhighlighted();
                        categoryId = "";
                        categoryChildId = "";
                    } else {
                        tab1.setText(o.content);
                        tab1.setHighlighted();
                        // For example, a tap on "包工" shows that text on a highlighted tab1 and
                        // sends workType "3". Any other text keeps the previous workType.
                        if ("天工".equals(o.content)) {
                            workType = "2";
                        } else {
                            if ("包工".equals(o.content)) {
                                workType = "3";
                            } else if ("实时发布".equals(o.content)) {
                                workType = "1";
                            }
                        }
                    }
                    for (IDEntity entity : typeOptions) {
                        entity.isChecked = entity.content.equals(o.content);
                    }
                }
                // selectedTab still points at the open tab, so this call collapses its panel
                // before the reload.
                refreshTabView();
                network(true);
            }
        });

        // 重新初始化时避免选项重复
        typeOptions.clear();
        statusOptions.clear();
        // "不限" and "全部工单" start checked, matching the empty workType and the "全部工单" tab2 label set
        // in initViewsAndState.
        IDEntity idEntity = new IDEntity("", "不限");
        idEntity.isChecked = true;
        typeOptions.add(idEntity);
        typeOptions.add(new IDEntity("", "天工"));
        typeOptions.add(new IDEntity("", "包工"));
        typeOptions.add(new IDEntity("", "实时发布"));
        IDEntity idEntity1 = new IDEntity("", "全部工单");
        idEntity1.isChecked = true;
        statusOptions.add(idEntity1);
        statusOptions.add(new IDEntity("", "今日工单"));
        statusOptions.add(new IDEntity("", "未接工单"));
        // The initial data set is only a starting value; refreshTabView sets the right list again
        // before each expand.
        filterAdapter.setData(statusOptions);
    }

    /**
     * Loads the stored parent categories, marks the one matching categoryId, and wires the two
     * adapters. It needs at least one parent, because it ends by selecting initialLeftIndex.
     */
    private void initCategory() {
        leftCategories = AppPreferences.getInstance().getFenleiRight().fenlei_left;

        // Only the first matching id is marked, and the loop stops there.
        for (int i = 0; i < leftCategories.size(); i++) {
            FenleiListEntity entity = leftCategories.get(i);
            if ((entity.id).equals(categoryId)) {
                entity.isChecked = true;
                initialLeftIndex = i;
                break;
            }
        }

        // A tap on a child sets tab3's text and categoryChildId while keeping the parent
        // categoryId. The panel then closes and the list reloads.
        childAdapter = new KechengTabAdapter(getActivity());
        leftAdapter = new KechengLeftTabAdapter(getActivity());
        leftList.setAdapter(leftAdapter);
        leftAdapter.setItems(leftCategories);

        childAdapter.setCallBack(new IDEntityInterface() {
            @Override
            public void click(IDEntity o) {
                tab3.setText(o.content);
                categoryChildId = o.id;
                refreshTabView();
                network(true);
            }
        });
        leftAdapter.setNumsListener(new NormalNumsClickListener() {
            @Override
            public void click(int index) {
                selectCategory(index);
            }
        });
        // Selecting here fills the right grid for the starting parent without waiting for a tap.
        selectCategory(initialLeftIndex);
    }

    private void showChildCategories() {
        rightGrid.setAdapter(childAdapter);
        childAdapter.setItems(rightCategories);
    }

    /**
     * Public and taking a View, so it serves as a click handler; it switches on the clicked view's
     * id.
     */
    public void FrgGDClick(View v) {
        switch (v.getId()) {
            case R.id.layout_woyaojiedan_cehua:
                // The filter drawer slides in from the right edge.
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            // Clears the keyword, category, filter key and value, work type and status, then rebuilds the tabs.
            // gender and age keep their current values.
            case R.id.layout_woyaojiedan_clear:
                workType = "";
                statusType = "";
                searchKeyword = "";
                searchCategory = "";
                searchSort = "";
                filterKey = "";
                filterValue = "";
                categoryChildId = "";
                categoryId = "";
                tab3.setText("");
                // Rebuilding re-reads provinceId and cityId from the stored location. A city
                // picked through tab4 is therefore replaced, and a reload starts only when a
                // stored location exists.
                initViewsAndState();
                break;
            // A tap on either dimmed backdrop toggles the selected tab's open panel, which closes
            // it.
            case R.id.layout_woyaojiedan_tag2_list_backview:
            case R.id.layout_woyaojiedan_tag_backview:
                refreshTabView();
                break;
            // The "all" entry above the child grid keeps the parent and drops only the child
            // filter.
            case R.id.layout_woyaojiedan_tag_child_right_all:
                resetCategory();
                break;
        }

    }

    /**
     * Uses selectedLeftIndex, so it must follow a selectCategory call. Keeping categoryId while
     * clearing categoryChildId lists every order under the parent.
     */
    private void resetCategory() {

        tab3.setText(leftCategories.get(selectedLeftIndex).type_name);
        categoryChildId = "";
        refreshTabView();
        network(true);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not applied against
        // the container.
        return inflater.inflate(R.layout.layout_woyaojiedan_frg, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload happens on every resume, including the first one right after onViewCreated,
        // unless a response is still pending.
        if (!isLoading) {
            network(true);
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViewsAndState must run before initDrawer and before any tab tap, because it creates
        // filterAdapter and sets the tab listeners.
        initViews();
        initViewsAndState();
        initDrawer();
    }

    /**
     * Looks up every view, resets the four tabs to unhighlighted with default labels, rebuilds the
     * option lists, then loads the location. It runs on first creation and again on clear, so the
     * listeners and adapters are replaced each time.
     */
    private void initViewsAndState() {

        rootLayout = (RelativeLayout) getView().findViewById(R.id.ppp);
        floatButton = (DragFloatActionButton) getView().findViewById(R.id.layout_fws_frg_float_btn);
        tagBackView = getView().findViewById(R.id.layout_woyaojiedan_tag_backview);
        leftList = (ListView) getView().findViewById(R.id.layout_woyaojiedan_tag_child_left_list);
        rightAllText = (TextView) getView().findViewById(R.id.layout_woyaojiedan_tag_child_right_all);
        rightGrid = (GridView) getView().findViewById(R.id.layout_woyaojiedan_tag_child_right_grid);
        rightContainer = (LinearLayout) getView().findViewById(R.id.layout_woyaojiedan_tag_child_right);
        tagChildLayout = (LinearLayout) getView().findViewById(R.id.layout_woyaojiedan_tag_child);
        tagParentLayout = (RelativeLayout) getView().findViewById(R.id.layout_woyaojiedan_tag_parent);

        tag2ListBackView = getView().findViewById(R.id.layout_woyaojiedan_tag2_list_backview);
        tag2ListView = (CustomNoscrollListView) getView().findViewById(R.id.layout_woyaojiedan_tag2_list_listview);
        tag2ListParent = (RelativeLayout) getView().findViewById(R.id.layout_woyaojiedan_tag2_list_parent);

        menuText = (TextView) getView().findViewById(R.id.layout_woyaojiedan_cehua);
        locationHint = (LinearLayout) getView().findViewById(R.id.layout_location_hint);

        tab1 = (ActCustomHubTab) getView().findViewById(R.id.layout_woyaojiedan_tab1);
        tab2 = (ActCustomHubTab) getView().findViewById(R.id.layout_woyaojiedan_tab2);
        tab3 = (ActCustomHubTab) getView().findViewById(R.id.layout_woyaojiedan_tab3);
        tab4 = (ActCustomHubTab) getView().findViewById(R.id.layout_woyaojiedan_tab4);

        tab1.setUnhighlighted();
        tab2.setUnhighlighted();
        tab3.setUnhighlighted();
        tab4.setUnhighlighted();

        tab1.setOnClickListener(tabClickListener);
        tab2.setOnClickListener(tabClickListener);
        tab3.setOnClickListener(tabClickListener);
        tab4.setOnClickListener(tabClickListener);

        tab1.setText("筛选");
        tab2.setText("全部工单");

        // A fresh adapter per call, so rows shown before a clear are replaced by an empty adapter
        // until the next response.
        listAdapter = new HomeGongdanAdapter((AppCompatActivity) getActivity(), false);
        pullToRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.base_listview);
        pullToRefreshListView.setAdapter(listAdapter);

        initTypeFilter();
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map screen receives mList, the rows currently loaded by the base list.
                ActivityNavigator.openGDMap(getActivity(), new GDMapIntentEntity(mList));
            }
        });

        // Layout can report a height of 0 before the first measure. The listener waits for a
        // non-zero height, passes it to the float button as its drag limit, and removes itself so
        // this runs once.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int MaxHeight = rootLayout.getHeight();
                if (MaxHeight != 0) {
                    floatButton.setMaxHeight(MaxHeight);
                    rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // A stored location from getLocation is tried first and a chosen one from getLocationChose
        // second. With neither, tab4 shows the "城市" placeholder, the hint stays visible and no
        // request is sent.
        if (AppPreferences.getInstance().getLocation() != null && AppPreferences.getInstance().getLocation().isNotNull()) {
            provinceId = AppPreferences.getInstance().getLocation().id_province;
            cityId = AppPreferences.getInstance().getLocation().id_city;
            tab4.setText(AppPreferences.getInstance().getLocation().str_city);
            locationHint.setVisibility(View.GONE);
            network(true);
        } else if (AppPreferences.getInstance().getLocationChose() != null && AppPreferences.getInstance().getLocationChose().isNotNull()) {
            provinceId = AppPreferences.getInstance().getLocationChose().id_province;
            cityId = AppPreferences.getInstance().getLocationChose().id_city;
            tab4.setText(AppPreferences.getInstance().getLocationChose().str_city);
            locationHint.setVisibility(View.GONE);
            network(true);
        } else {
            tab4.setText("城市");
            locationHint.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected String setNullHintString() {
        return "暂无数据";
    }


    /**
     * Builds the list request from the current filter fields. The page number is passed as a
     * string and the second argument is always empty. A blank provinceId or cityId is sent as it
     * stands.
     */
    @Override
    protected void getNetWorkData(int page) {

        // The progress dialog stays up until the response arrives, where it is dismissed whatever
        // the outcome.
        DialogUtils.showDefaultProgress((AppCompatActivity) getActivity());
        // Only the response-string callback is shown, so isLoading and the progress dialog are
        // reset only when a response string arrives.
        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildNeedListRequest(page + "", "", filterKey, filterValue, categoryId, categoryChildId, categoryGrandChildId, provinceId, cityId, workType, statusType),
                new NormalStringInterface() {
                    @Override
                    public void click(String s) {
                        isLoading = false;
                        // The body is parsed twice: first as Base to read the success flag, then
                        // as XuqiuListEntity for the rows.
                        Base base = GsonUtils.createGson().fromJson(s, Base.class);
                        DialogUtils.dismissProgress();

                        if (base.success()) {
                            locationHint.setVisibility(View.GONE);
                            XuqiuListEntity entity = GsonUtils.createGson().fromJson(s, XuqiuListEntity.class);
                            // The saved search text is cleared only when the page has at least one
                            // row; an empty page leaves it as it was.
                            if (entity.data != null && entity.data.size() != 0) {
                                AppPreferences.getInstance().saveSearchXq("");
                            }
                            isLoading = false;
                            initListViewState(entity);

                        } else {
                            // On failure the pull-to-refresh spinner is stopped here, because
                            // initListViewState is not called, and the server's info text is
                            // shown.
                            pullToRefreshListView.onRefreshComplete();
                            toast(base.info);
                        }
                    }
                }
        );
    }

    /**
     * Re-reads the location using the same order of preference as initViewsAndState. When neither
     * location is set, it only shows the hint and keeps the old ids and tab4 text.
     */
    public void refreshLocation() {
        if (AppPreferences.getInstance().getLocation() != null && AppPreferences.getInstance().getLocation().isNotNull()) {
            provinceId = AppPreferences.getInstance().getLocation().id_province;
            cityId = AppPreferences.getInstance().getLocation().id_city;
            tab4.setText(AppPreferences.getInstance().getLocation().str_city);
            locationHint.setVisibility(View.GONE);
        } else if (AppPreferences.getInstance().getLocationChose() != null && AppPreferences.getInstance().getLocationChose().isNotNull()) {
            provinceId = AppPreferences.getInstance().getLocationChose().id_province;
            cityId = AppPreferences.getInstance().getLocationChose().id_city;
            tab4.setText(AppPreferences.getInstance().getLocationChose().str_city);
            locationHint.setVisibility(View.GONE);
        } else {
            locationHint.setVisibility(View.VISIBLE);
        }
        // A reload is skipped only when cityId is non-empty and equals lastCityId. For example,
        // with lastCityId "" the first call always reloads and records cityId, and a later call
        // with the same id does nothing.
        if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(lastCityId) && lastCityId.equals(cityId)) {
            //定位返回的id和本地相同
        } else {
            // An empty or null cityId always takes this branch and is recorded as lastCityId.
            lastCityId = cityId;
            network(true);
        }
    }

    /**
     * Expects data to carry its result under "INTENT_ENTITY" for every accepted code. A result
     * that is not OK, or an unknown code, returns before the reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city picked from tab4 replaces the ids sent with the next request.
        if (resultCode == Activity.RESULT_OK && requestCode == 1131) {
            Bundle b = data.getExtras();
            ProvinceResultEntity entity = ((ProvinceResultEntity) b.get("INTENT_ENTITY"));
            tab4.setText(entity.str_city);
            provinceId = entity.id_provicne;
            cityId = entity.id_city;
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1132) {
            Bundle b = data.getExtras();

            ProvinceResultEntity entity = ((ProvinceResultEntity) b.get("INTENT_ENTITY"));
            // The drawer's region pick only updates the drawer; the list reloads later, when the
            // drawer's OK button is pressed.
            drawerHelper.setSelectedProvince(entity);
            return;
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1133) {
            Bundle b = data.getExtras();
            FenleiResultEntity entity = ((FenleiResultEntity) b.get("INTENT_ENTITY"));
            // An id_type1 of "-1" means no category limit, so all three category ids are cleared
            // and tab3 reads "全部".
            if (entity.id_type1.equals("-1")) {
                categoryId = "";
                categoryChildId = "";
                categoryGrandChildId = "";
                tab3.setText("全部");
            } else {
                categoryId = entity.id_type1;
                // categoryGrandChildId is not changed in this branch.
                categoryChildId = entity.id_type2;
                tab3.setText(entity.str_type2);
            }

        } else {
            return;
        }
        // Reached only for request codes 1131 and 1133 with an OK result.
        network(true);
    }
}
