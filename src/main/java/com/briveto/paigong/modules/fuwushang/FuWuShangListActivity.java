/*
 * Shows a pull-to-refresh list of workers filtered by search keyword, city, category, sort order
 * and the right-hand drawer's sex, age, region and ethnic choices, and reloads it through
 * network(true) when a filter changes. onCreate binds the views, wires the drawer, reads the
 * launching Intent's extras, and then initViews sets up the tabs and location before the first
 * load. Most filter state lives in this activity's fields, but getNetWorkData re-reads sex, age
 * and ethnic from the drawer on every request. City and category come back from picker screens
 * through onActivityResult, and onResume reloads once a response has set isFirst to false. The
 * sort tab toggles an in-page popup through showTabPopup, which first collapses any other open
 * panel.
 */
package com.briveto.paigong.modules.fuwushang;

import android.content.Intent;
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

import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListActivity;
import com.briveto.paigong.entity.FWSMapIntentEntity;
import com.briveto.paigong.entity.FenleiListEntity;
import com.briveto.paigong.entity.FenleiResultEntity;
import com.briveto.paigong.entity.FuwushangListEntity;
import com.briveto.paigong.entity.IDEntity;
import com.briveto.paigong.entity.ProvinceResultEntity;
import com.briveto.paigong.entity.ShaixuanSPBaseEntity;
import com.briveto.paigong.interfaces.IDEntityInterface;
import com.briveto.paigong.interfaces.NormalNumsClickListener;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.DrawerSortPanel;
import com.briveto.paigong.modules.independent.IdEntityListAdapter;
import com.briveto.paigong.modules.independent.KechengLeftTabAdapter;
import com.briveto.paigong.modules.independent.KechengTabAdapter;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.independent.ProvinceListActivity;
import com.briveto.paigong.modules.independent.minzu.MinzuListActivity;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.ActCustomHubTab;
import com.briveto.paigong.views.CustomNoscrollListView;
import com.briveto.paigong.views.TitleBar;

import java.util.ArrayList;

public class FuWuShangListActivity extends BaseListActivity {
  FuwushangListAdapter listAdapter;
  TitleBar titleBar;

  /**
   * Category ids for three levels; each starts as an Intent extra and can later be replaced by the
   * category picker result, the right grid or the clear action.
   */
  String typeId, subTypeId, subSubTypeId;
  String typeTitle = "";
  String typeTitle2 = "";
  /**
   * Category tab text, used only when the Intent carries subSubTypeId but no typeId.
   */
  String tagText = "";
  String searchKeyword = "";
  String provinceId;
  String cityId;
  /**
   * Server sort column and direction; both empty means the default order.
   */
  String sortField;
  String sortOrder;
  /**
   * Set from the stored location in initViews, but getNetWorkData sends the getLocationChose
   * coordinates instead.
   */
  LatLng latLng;
  /**
   * Drawer filters; getNetWorkData overwrites them from filterDrawer at the start of each request.
   */
  String ethnic;
  String sex;
  String age;

  ActCustomHubTab areaTab;
  ActCustomHubTab categoryTab;
  ActCustomHubTab sortTab;
  TextView menuButton;
  IdEntityListAdapter sortPopup;
  DrawerSortPanel filterDrawer;

  /**
   * After initSortOptions, both list names point to the same list object, so check marks set
   * through either one show in both.
   */
  ArrayList<IDEntity> sortOptions = new ArrayList<>();
  ArrayList<IDEntity> activeSortOptions = new ArrayList<>();
  /**
   * Index into leftTypes of the checked parent category; resetCategory reads it to get the tab
   * text.
   */
  int selectedTypeIndex = 0;
  ArrayList<FenleiListEntity> leftTypes = new ArrayList<>();
  ArrayList<FenleiListEntity> rightTypes = new ArrayList<>();
  KechengLeftTabAdapter leftListAdapter;
  KechengTabAdapter rightGridAdapter;
  /**
   * Index of the leftTypes entry whose id equals the Intent's typeId; stays 0 when none matches.
   */
  int initialTypeIndex = 0;
  /**
   * tabMode: 1=area;2=sort;3=category
   */
  int tabMode = 0;

  private View tagBackView;
  private ListView leftList;
  private TextView allButton;
  private GridView rightGrid;
  private LinearLayout rightContainer;
  private LinearLayout childContainer;
  private RelativeLayout parentContainer;
  private DrawerLayout drawerLayout;

  private RelativeLayout listParent2;
  private View list2BackView;
  private CustomNoscrollListView list2ListView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_fwslist);
    // Must run before initFilterDrawer, because DrawerSortPanel is built on drawerLayout;
    // readIntentExtras must precede initViews, because initViews reads the extras and may start
    // the first load.
    bindViews();
    initFilterDrawer();
    readIntentExtras();
    initViews();

  }

  private void bindViews() {
    titleBar = (TitleBar) findViewById(R.id.title_bar);
    titleBar.setRightBtnText("地图模式");
    titleBar.setRightBtnClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Hands the items loaded so far (mList) to the map screen.
        ActivityNavigator.openFWSMap(FuWuShangListActivity.this,new FWSMapIntentEntity(mList));
      }
    });
    titleBar.setBackClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The title-bar back button closes an open drawer before it leaves the screen, the same as
        // onBackPressed.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
          drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
          FuWuShangListActivity.this.finish();
        }
      }
    });
    pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);

    tagBackView = findViewById(R.id.layout_fwslist_tag_backview);
    leftList = (ListView) findViewById(R.id.layout_fwslist_tag_child_left_list);
    allButton = (TextView) findViewById(R.id.layout_fwslist_tag_child_right_all);
    rightGrid = (GridView) findViewById(R.id.layout_fwslist_tag_child_right_grid);
    rightContainer = (LinearLayout) findViewById(R.id.layout_fwslist_tag_child_right);
    childContainer = (LinearLayout) findViewById(R.id.layout_fwslist_tag_child);
    parentContainer = (RelativeLayout) findViewById(R.id.layout_fwslist_tag_parent);
    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

    areaTab = (ActCustomHubTab) findViewById(R.id.layout_fwslist_tab1);
    sortTab = (ActCustomHubTab) findViewById(R.id.layout_fwslist_tab2);
    categoryTab = (ActCustomHubTab) findViewById(R.id.layout_fwslist_tab3);
    menuButton = (TextView) findViewById(R.id.layout_fwslist_cehua);

    list2BackView = findViewById(R.id.layout_fwslist_tag2_list_backview);
    list2ListView = (CustomNoscrollListView) findViewById(R.id.layout_fwslist_tag2_list_listview);
    listParent2 = (RelativeLayout) findViewById(R.id.layout_fwslist_tag2_list_parent);
  }

  private void initFilterDrawer() {
    filterDrawer = new DrawerSortPanel(drawerLayout);
    filterDrawer.hideHeadspace();

    filterDrawer.okButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The copies made here do not decide the request, because getNetWorkData reads sex and age
        // from the drawer again before sending.
        sex = filterDrawer.getSexValue();
        String msg = "性别是:" + filterDrawer.getSexValue();
        if (!"".equals(filterDrawer.getAgeRange())) {
          age = filterDrawer.getAgeRange();
          msg += "\n年龄是:" + filterDrawer.getAgeRange();
        }
        if (!TextUtils.isEmpty(filterDrawer.getRegionText())) {
          msg += "\n籍贯是:" + filterDrawer.getRegionText();
        }
        // The region text only goes to the log; the request takes the drawer's province and city
        // ids directly.
        Log.e("devtag", msg);
        drawerLayout.closeDrawer(Gravity.RIGHT);
        network(true);
      }
    });

    filterDrawer.regionText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Intent intent = new Intent(FuWuShangListActivity.this, ProvinceListActivity.class);
        // Request code 10; the result only updates the drawer's selected province.
        startActivityForResult(intent, 10);
      }
    });

    filterDrawer.showMzLayout();
    filterDrawer.mzText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Request code 1124; the result becomes the drawer's ethnic summary.
        MinzuListActivity.start(FuWuShangListActivity.this, 1124);
      }
    });
  }

  private void readIntentExtras() {
    // A missing extra leaves its field null; initViews tests these fields with TextUtils.isEmpty,
    // which treats null as empty.
    searchKeyword = getIntent().getStringExtra("INTENT_ID");
    typeId = getIntent().getStringExtra("INTENT_KEY");//parent
    subTypeId = getIntent().getStringExtra("INTENT_KEY_2");
    typeTitle = getIntent().getStringExtra("INTENT_KEY_3");
    typeTitle2 = getIntent().getStringExtra("INTENT_KEY_4");
    subSubTypeId = getIntent().getStringExtra("INTENT_KEY7");
    tagText = getIntent().getStringExtra("INTENT_KEY8");
  }

  private void initLeftTypes() {
    // Checks the parent category matching typeId and remembers its index; with no match, nothing
    // is checked here and index 0 is selected below.
    leftTypes = AppPreferences.getInstance().getFenleiRight().fenlei_left;
    for (int i = 0; i < leftTypes.size(); i++) {
      FenleiListEntity child = leftTypes.get(i);
      if (child.id.equals(typeId)) {
        child.isChecked = true;
        initialTypeIndex = i;
        break;
      }
    }
    rightGridAdapter = new KechengTabAdapter(this);
    leftListAdapter = new KechengLeftTabAdapter(this);
    leftList.setAdapter(leftListAdapter);
    leftListAdapter.setItems(leftTypes);

    rightGridAdapter.setCallBack(new IDEntityInterface() {
      @Override
      public void click(IDEntity child) {
        // Picking a child category sets subTypeId and the tab text, toggles the popup, then
        // reloads.
        categoryTab.setText(child.content);
        subTypeId = child.id;
        showTabPopup();
        network(true);
      }
    });
    leftListAdapter.setNumsListener(new NormalNumsClickListener() {
      @Override
      public void click(int nums) {
        selectLeftType(nums);
      }
    });
    selectLeftType(initialTypeIndex);
  }

  private void selectLeftType(int i) {
    // Makes entry i the only checked parent and switches typeId to it, so i must be a valid index
    // into leftTypes. It then fills the grid with that parent's children from fenlei_right_list.
    // If no entry has a p_id equal to the new typeId, the grid keeps the previous children.
    allButton.setVisibility(View.VISIBLE);
    selectedTypeIndex = i;
    for (FenleiListEntity child : leftTypes) {
      child.isChecked = false;
    }
    leftTypes.get(i).isChecked = true;
    leftListAdapter.setItems(leftTypes);
    typeId = leftTypes.get(i).id;
    for (ShaixuanSPBaseEntity child : AppPreferences.getInstance().getFenleiRight().fenlei_right_list) {
      if (child.p_id.equals(typeId)) {
        rightTypes = child.child_entity;
        refreshRightGrid();
        return;
      }
    }
  }

  private void refreshRightGrid() {
    // The adapter is attached again on every refresh, so the grid redraws with the new rightTypes.
    rightGrid.setAdapter(rightGridAdapter);
    rightGridAdapter.setItems(rightTypes);
  }

  private void resetCategory() {
    // The "all" choice for the selected parent: the tab shows the parent's name, typeId is kept
    // and subTypeId is cleared before the toggle and reload.
    categoryTab.setText(leftTypes.get(selectedTypeIndex).type_name);
    subTypeId = "";
    showTabPopup();
    network(true);
  }

  /**
   * init views with data
   */
  private void initViews() {
    // A keyword longer than 4 characters is cut down, e.g. "abcdef" gives "搜索：abcd..", and no
    // keyword gives "工人信息".
    titleBar.setTitle(TextUtils.isEmpty(searchKeyword) ? "工人信息" : "搜索：" + (searchKeyword.length() > 4 ? (searchKeyword.substring(0, 4) + "..") : searchKeyword));
    listAdapter = new FuwushangListAdapter(this);
    pullToRefreshListView.setAdapter(listAdapter);
    sortTab.setText("默认评分");
    if (!TextUtils.isEmpty(typeId)) {
      // A typeId picks between the parent and child titles, depending on whether subTypeId came
      // too; a bare subSubTypeId shows tagText.
      categoryTab.setText(TextUtils.isEmpty(subTypeId) ? typeTitle : typeTitle2);
    } else if (!TextUtils.isEmpty(subSubTypeId)) {
      categoryTab.setText(tagText);
    } else {
      categoryTab.setText("行业");
      areaTab.setText("城市");
    }
    // The current location is preferred over the chosen one, and each is used only if isNotNull
    // passes.
    if (AppPreferences.getInstance().getLocation() != null && AppPreferences.getInstance().getLocation().isNotNull()) {
      provinceId = AppPreferences.getInstance().getLocation().id_province;
      cityId = AppPreferences.getInstance().getLocation().id_city;
      areaTab.setText(AppPreferences.getInstance().getLocation().str_city);
      latLng = AppPreferences.getInstance().getLocation().getLatlng();
      // The first load starts only when a location is known; otherwise the list stays empty until
      // the user picks a city through the area tab (request 9).
      network(true);
    }else if (AppPreferences.getInstance().getLocationChose() != null && AppPreferences.getInstance().getLocationChose().isNotNull()){
      provinceId = AppPreferences.getInstance().getLocationChose().id_province;
      cityId = AppPreferences.getInstance().getLocationChose().id_city;
      areaTab.setText(AppPreferences.getInstance().getLocationChose().str_city);
      latLng = AppPreferences.getInstance().getLocationChose().getLatlng();
      network(true);
    }else{
      areaTab.setText("城市");
      AppUtils2.showLongToast("未获取城市定位信息，请手动选择或稍后重试!");
    }
    // Must run before the listeners are attached, because the sort tab's click handler uses
    // sortPopup, which is created here.
    initSortOptions();

    areaTab.setOnClickListener(tabClickListener);
    sortTab.setOnClickListener(tabClickListener);
    categoryTab.setOnClickListener(tabClickListener);
    menuButton.setOnClickListener(tabClickListener);
  }

  private void initSortOptions() {
    sortPopup = new IdEntityListAdapter(this);
    sortPopup.setCallBack(this, new IDEntityInterface() {
      @Override
      public void click(IDEntity child) {
        // The default entry deactivates the tab and drops the sort.
        if (child.content.equals("默认评分")) {
          sortTab.setUnhighlighted();
          sortTab.setText(child.content);
          sortField = "";
          sortOrder = "";
        } else {
          sortTab.setHighlighted();
          sortTab.setText(child.content);
        }
        // Only these two labels set a sort: deal_avg_total descending for highest and ascending
        // for lowest.
        if ("查看最高".equals(child.content)) {
          sortField = "deal_avg_total";
          sortOrder = "desc";
        }else if ("查看最低".equals(child.content)){
          sortField = "deal_avg_total";
          sortOrder = "asc";
        }
        // Leaves only the entry with the tapped label checked.
        for (IDEntity child2 : (tabMode == 1 ? sortOptions : activeSortOptions)) {
          child2.isChecked = child2.content.equals(child.content);
        }
        // The popup is open while an item is tapped, so this toggle collapses it before the
        // reload.
        showTabPopup();
        network(true);
      }
    });
    // Entries are told apart by label, since every id is empty; the default entry starts checked.
    IDEntity defaultSort = new IDEntity("", "默认评分");
    defaultSort.isChecked = true;
    sortOptions.add(defaultSort);
    sortOptions.add(new IDEntity("", "查看最高"));
    sortOptions.add(new IDEntity("", "查看最低"));
    activeSortOptions = sortOptions;
    sortPopup.setData(activeSortOptions);
  }

  private void resetFilters() {
    // Removes highlighting from all three tabs and unchecks every sort entry.
    sortTab.setUnhighlighted();
    areaTab.setUnhighlighted();
    categoryTab.setUnhighlighted();
    for (IDEntity child : sortOptions) {
      child.isChecked = false;
    }
    for (IDEntity child : activeSortOptions) {
      child.isChecked = false;
    }
  }

  /**
   * Dispatches by view id. Clear resets keyword, sort and category, but keeps the city and drawer
   * filters.
   */
  public void FWSListClick(View v) {
    switch (v.getId()) {
      case R.id.layout_fwslist_tag_backview:
        Log.e("devtag", "click back 1");
        showTabPopup();
        break;
      case R.id.layout_fwslist_tag2_list_backview:
        Log.e("devtag", "click back 2");
        showTabPopup();
        break;
      case R.id.layout_fwslist_tag_child_right_all:
        resetCategory();
        break;
      case R.id.layout_fwslist_clear:
        // Ids, titles and sort are cleared, but tagText and the area tab stay, and the reload uses
        // the kept provinceId and cityId.
        searchKeyword = "";
        typeTitle="";
        typeTitle2="";
        sortField = "";
        sortOrder = "";
        subTypeId = "";
        typeId = "";
        subSubTypeId = "";
        sortTab.setText("默认评分");
        sortTab.setUnhighlighted();
        categoryTab.setText("行业");
        categoryTab.setUnhighlighted();
        network(true);
        break;
    }
  }

  private void showTabPopup() {
    // showActivePopup runs right away, while this call is being made. If it collapsed another
    // panel, the toggle below waits 400 ms; otherwise it is posted with no delay.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        switch (tabMode) {
          case 1:
            // The area and sort tabs share the list2 views, so only one of them can use that popup
            // at a time.
            if (areaTab.expanded) {
              areaTab.collapse(list2BackView, list2ListView, listParent2);
            } else {
              list2ListView.setAdapter(sortPopup);
              areaTab.expand(list2BackView, list2ListView, listParent2);
            }
            break;
          case 2:
            // The sort data is set again before the toggle, so the popup shows the current check
            // marks.
            sortPopup.setData(activeSortOptions);
            if (sortTab.expanded) {
              sortTab.collapse(list2BackView, list2ListView, listParent2);
            } else {
              list2ListView.setAdapter(sortPopup);
              sortTab.expand(list2BackView, list2ListView, listParent2);
            }
            break;
          case 3:
            if (categoryTab.expanded) {
              categoryTab.collapse(tagBackView, childContainer, parentContainer);
            } else {
              categoryTab.expand(tagBackView, childContainer, parentContainer);
            }
            break;
        }
      }
    }, showActivePopup() ? 400 : 0);
  }

  /**
   * collapses an expanded tab other than the current mode; returns true if one was collapsed
   */
  private boolean showActivePopup() {
    // The checks run in order, and only the first expanded tab outside the current mode is
    // collapsed.
    if (areaTab.expanded && tabMode != 1) {
      areaTab.collapse(list2BackView, list2ListView, listParent2);
      return true;
    } else if (sortTab.expanded && tabMode != 2) {
      sortTab.collapse(list2BackView, list2ListView, listParent2);
      return true;
    } else if (categoryTab.expanded && tabMode != 3) {
      categoryTab.collapse(tagBackView, childContainer, parentContainer);
      return true;
    }
    return false;
  }

  View.OnClickListener tabClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.layout_fwslist_tab1:
          // The area tab opens the city picker instead of a popup; its result arrives as request
          // 9.
          startActivityForResult(new Intent(FuWuShangListActivity.this, ProvinceListActivity.class), 9);
          break;
        case R.id.layout_fwslist_tab2:
          tabMode = 2;
          sortPopup.setData(activeSortOptions);
          showTabPopup();
          break;
        case R.id.layout_fwslist_tab3:
          tabMode = 3;
          // Opens the category picker without changing any popup; its result arrives as request
          // 121.
          ActivityNavigator.openFenleiListForResultDefault(FuWuShangListActivity.this);
          break;
        case R.id.layout_fwslist_cehua:
          drawerLayout.openDrawer(Gravity.RIGHT);
          break;
      }
    }
  };

  @Override protected void getNetWorkData(int pageIndex) {
    // The drawer is read on every request, so its current choices apply even if its OK button was
    // never pressed.
    sex = filterDrawer.getSexValue();
    age = filterDrawer.getAgeRange();
    ethnic = filterDrawer.getMzText();
    Log.e("devtag","age : "+age+",sex: "+sex+" ,jg : "+filterDrawer.getProvinceId()+filterDrawer.getCityId());
    Log.e("devtag",AppPreferences.getInstance().getLocationChose().lng + ":" +AppPreferences.getInstance().getLocationChose().lat);
    DialogUtils.showDefaultProgress(this);
    // The page index is sent as a string, and the coordinates come from getLocationChose.
    NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildShopListRequest(pageIndex + "", searchKeyword, sortField, sortOrder, typeId, subTypeId,
        subSubTypeId, provinceId, cityId, AppPreferences.getInstance().getLocationChose().lng, AppPreferences.getInstance().getLocationChose().lat, age, sex, filterDrawer.getProvinceId(), filterDrawer.getCityId(), ethnic
    ), new NormalStringInterface() {
      @Override public void click(String result) {
        // Once any response arrives, isFirst is false, so later onResume calls reload the list.
        isFirst = false;
        FuwushangListEntity entity = GsonUtils.createGson().fromJson(result, FuwushangListEntity.class);
        DialogUtils.dismissProgress();
        // On success, the base class fills the list; on failure, the refresh spinner stops and the
        // server's info text is shown as a toast.
        if (entity.success()) {
          initListViewState(entity);
        } else {
          pullToRefreshListView.onRefreshComplete();
          toast(entity.info);
        }
      }
    });
  }

  @Override protected String setNullHintString() {
    return "暂无数据";
  }

  // request codes: 9 city tab, 1124 ethnic, 10 drawer region, 121 category
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK && requestCode == 9) {
      // Request 9 updates the city filter and the area tab, then reloads.
      ProvinceResultEntity city = (ProvinceResultEntity) data.getExtras().get("INTENT_ENTITY");
      areaTab.setText(city.str_city);
      provinceId = city.id_provicne;
      cityId = city.id_city;
      network(true);
    } else if (resultCode == RESULT_OK && requestCode == 1124) {
      // Results 1124 and 10 only update the drawer; the reload in onResume, which follows
      // onActivityResult, then sends them through getNetWorkData.
      ethnic= data.getStringExtra("INTENT_ENTITY");
      filterDrawer.setMzSummary(ethnic);
    } else if (resultCode == RESULT_OK && requestCode == 10) {
      ProvinceResultEntity city = (ProvinceResultEntity) data.getExtras().get("INTENT_ENTITY");
      filterDrawer.setSelectedProvince(city);
    } else if (resultCode == RESULT_OK&&requestCode==121){
      FenleiResultEntity ft = (FenleiResultEntity) data.getExtras().get("INTENT_ENTITY");
      // An id_type1 of "-1" clears all three category levels and shows "分类".
      if (ft.id_type1.equals("-1")) {
        typeId="";
        subTypeId="";
        subSubTypeId="";
        categoryTab.setText("分类");
      }else {
        // No reload happens here; the onResume that follows picks up the new ids.
        typeId=ft.id_type1;
        subTypeId=ft.id_type2;
        subSubTypeId=ft.id_type3;
        categoryTab.setText(ft.str_type2);
      }

    }
  }

  @Override public void onBackPressed() {
    // An open drawer takes the back press first.
    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
      drawerLayout.closeDrawer(Gravity.RIGHT);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Skipped until the first response has set isFirst, so opening the screen does not load twice.
    if (!isFirst) {
      network(true);
    }
  }
}
