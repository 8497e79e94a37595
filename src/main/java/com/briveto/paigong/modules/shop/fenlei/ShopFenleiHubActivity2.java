/*
 * Shows a two-pane goods browser for one shop type: the left list holds that type's subtypes, the
 * right list holds goods, and a right-side drawer lists the children of the chosen subtype.
 * onCreate loads the left list and the goods for the whole type. Tapping a left row stores
 * selectedId and selectedName, moves the check mark, and reloads the goods and the drawer list. A
 * synthetic row with id "0" stands for the whole type: it hides the drawer button, locks the
 * drawer and uses the type-level goods request. Each goods response adds or removes the right
 * list's header and footer to match the selection and the result size.
 */
package com.briveto.paigong.modules.shop.fenlei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.FenleiListEntity;
import com.briveto.paigong.entity.ShopFenleiListEntity;
import com.briveto.paigong.entity.ShopListEntity;
import com.briveto.paigong.interfaces.NormalDoubleStrInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.fenlei.FenleiHubListCehuaAdapter;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.shop.ShopListAdapter;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

import java.util.ArrayList;

public class ShopFenleiHubActivity2 extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private ListView leftListView;
    private TextView cehuaButton, rightEmptyText;
    private ListView rightListView;
    private ListView cehuaListView;
    private LinearLayout cehuaPanel;
    private DrawerLayout drawerLayout;

    /**
     * Read from the saved location in initViews; only provinceId is checked, and an empty or null
     * one shows a dialog whose button closes the screen.
     */
    String provinceId = "", cityId="";
    /**
     * "0" means the synthetic whole-type row; any other value is a subtype id from the left list.
     * It is set by the left-row callback and again by setLeftClick.
     */
    String selectedId = "";
    String selectedName = "";
    /**
     * This is the same list object handed to leftAdapter, so setLeftClick can flip isChecked on
     * the entries the adapter draws and then redraw.
     */
    ArrayList<ShopFenleiListEntity> leftEntities = new ArrayList<>();

    /**
     * Filled from the extras written by start; intentKey is also the title, and it is the name
     * sent by "view all" while the "0" row is selected.
     */
    String intentId;
    String intentKey;

    ShopFenleiLeftAdapter leftAdapter;
    FenleiHubListCehuaAdapter cehuaAdapter;
    ShopListAdapter rightAdapter;

    /**
     * Built lazily and then attached to or detached from rightListView as goods responses arrive.
     */
    TextView bottomView, headView;

    /**
     * Unlocked only for a real subtype, so the user can swipe the drawer open; while the "0" row
     * is selected the drawer stays locked closed.
     */
    private void ableDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    private void disableDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * findView must run before initViews, which uses the views. The start state matches the "0"
     * row: drawer locked, goods for the whole type requested. network2GetList1 then inserts that
     * row already checked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fenlei_hub);
        findView();
        initViews();
        setIndex(0, 2);
        network2GetList1();
        disableDrawer();
        network2GetOrder1();
    }

    /**
     * Only the drawer button and the drawer panel are wired to onClick, and onClick reacts only to
     * the button.
     */
    private void findView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        leftListView = (ListView) findViewById(R.id.layout_fenlei_hub_listview_left);
        cehuaButton = (TextView) findViewById(R.id.layout_fenlei_hub_cehua_btn);
        rightEmptyText = (TextView) findViewById(R.id.layout_fenlei_hub_listview_right_tv);
        rightListView = (ListView) findViewById(R.id.layout_fenlei_hub_listview_right);
        cehuaListView = (ListView) findViewById(R.id.layout_fenlei_hub_cehua_listview);
        cehuaPanel = (LinearLayout) findViewById(R.id.layout_fenlei_hub_cehua_p);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        cehuaButton.setOnClickListener(this);
        cehuaPanel.setOnClickListener(this);
    }

    private void initViews() {

        provinceId = AppPreferences.getInstance().getLocationChose().id_province;
        cityId = AppPreferences.getInstance().getLocationChose().id_city;
        // The code keeps running after the dialog is shown, so the rest of the screen is still set
        // up and loaded until the user taps the button.
        if (provinceId == null || provinceId.equals("")) {
            DialogUtils.showConfirmDialog(this, "定位信息获取失败！请手动选择或稍后再试！", "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        intentId = getIntent().getStringExtra("INTENT_ID");
        intentKey = getIntent().getStringExtra("INTENT_KEY");
        titleBar.setTitle(intentKey);

        // On a left-row tap, the drawer button is hidden and the drawer locked for "0", otherwise
        // shown and unlocked, and the matching goods request is sent. setLeftClick then redraws
        // the check mark, and the drawer list is reloaded for every id, "0" included.
        leftAdapter = new ShopFenleiLeftAdapter(this, new NormalDoubleStrInterface() {
            @Override
            public void resulBack(String string1_id, String string2_name) {
                selectedId = string1_id;
                selectedName = string2_name;
                if ("0".equals(selectedId)) {
                    cehuaButton.setVisibility(View.INVISIBLE);
                } else {
                    cehuaButton.setVisibility(View.VISIBLE);
                }
                setIndex(0, 2);
                if ("0".equals(selectedId)) {
                    disableDrawer();
                    network2GetOrder1();
                } else {
                    ableDrawer();
                    network2GetOrder2(selectedId);
                }
                setLeftClick(selectedId);
                network2GetList2(selectedId);
            }
        });

        // A drawer row opens the child screen with the child's id, the currently selected subtype
        // id and the child's name.
        cehuaAdapter = new FenleiHubListCehuaAdapter(this, new NormalDoubleStrInterface() {
            @Override
            public void resulBack(String string1_id, String string2_name) {
                ShopFenleiChildHubActivity2.start(ShopFenleiHubActivity2.this, string1_id, selectedId, string2_name);
            }
        });

        rightAdapter = new ShopListAdapter(this);

        leftListView.setAdapter(leftAdapter);
        rightListView.setAdapter(rightAdapter);
        cehuaListView.setAdapter(cehuaAdapter);
    }

    /**
     * Fetches the subtypes of intentId. On success it inserts at index 0 an "全部" entry with id "0"
     * and isChecked true, so the whole type starts selected. On failure it shows only a toast and
     * the left list stays empty.
     */
    private void network2GetList1() {

        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildGoodsTypeRequest(intentId), new NormalStringInterface() {
            @Override
            public void click(String string) {
                checkDialogLoading();
                Base basic = GsonUtils.createGson().fromJson(string, Base.class);
                if (basic.success()) {
                    ShopFenleiListEntity entity = GsonUtils.createGson().fromJson(string, ShopFenleiListEntity.class);
                    entity.data.add(0, new ShopFenleiListEntity("0", "全部", true));
                    leftAdapter.setData(entity.data);
                    // Keeping this reference lets setLeftClick change the same objects the adapter
                    // is drawing.
                    leftEntities = entity.data;
                } else {
                    toast("未查询到数据!");
                }
            }
        });
    }

    /**
     * Uses the same request builder as network2GetList1, but with the chosen subtype id, to fill
     * the drawer with that subtype's children.
     */
    private void network2GetList2(String id) {

        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildGoodsTypeRequest(id), new NormalStringInterface() {
            @Override
            public void click(String string) {
                checkDialogLoading();
                Base basic = GsonUtils.createGson().fromJson(string, Base.class);
                if (basic.success()) {
                    FenleiListEntity entity = GsonUtils.createGson().fromJson(string, FenleiListEntity.class);
                    // An empty subtype list clears the drawer, so it does not keep the previous
                    // type's subtypes.
                    cehuaAdapter.setData(entity.data);
                } else {
                    ShopFenleiHubActivity2.this.toast("未查询到数据!");
                }
            }
        });
    }

    /**
     * Builds the "查看全部" footer. On tap it opens the shop list with intentId, selectedId and
     * selectedName; for the "0" row it first overwrites selectedName with intentKey, so the list
     * is named after the whole type.
     */
    private void initBottomView() {
        bottomView = new TextView(this);
        AbsListView.LayoutParams p = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        bottomView.setPadding(0, 30, 0, 30);
        bottomView.setLayoutParams(p);
        bottomView.setText("查看全部");
        bottomView.setGravity(Gravity.CENTER);
        bottomView.setTextColor(ContextCompat.getColor(this, R.color.text_black));
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看全部
                if ("0".equals(selectedId)) {
                    selectedName = intentKey;
                }

                ActivityNavigator.openShopListWithKeys(ShopFenleiHubActivity2.this, intentId, selectedId, "", selectedName);
            }
        });
        // Each call adds another footer, so callers run it only when getFooterViewsCount() is 0.
        rightListView.addFooterView(bottomView);
    }

    /**
     * A new header is built when headView is null or the list already has a header; otherwise the
     * earlier view is attached again. Tapping it opens the drawer, just like the drawer button.
     */
    private void initHeadView() {
        if (headView == null || rightListView.getHeaderViewsCount() != 0) {
            headView = new TextView(this);
            AbsListView.LayoutParams p = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            headView.setPadding(0, 30, 0, 10);
            headView.setLayoutParams(p);
            headView.setText("点击查看子类");
            headView.setGravity(Gravity.CENTER);
            headView.setTextColor(ContextCompat.getColor(this, R.color.green_font));
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击子类
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            });
        }

        rightListView.addHeaderView(headView);
    }

    /**
     * Requests goods for the whole type, with intentId in the type slot and no subtype id. On
     * failure it toasts the server's info and leaves the list as it was.
     */
    private void network2GetOrder1() {

        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildGoodsListRequest("0", "", "", "",
                intentId, "", "", false), new NormalStringInterface() {
            @Override
            public void click(String string) {
                isFirst = false;
                checkDialogLoading();
                Base basic = GsonUtils.createGson().fromJson(string, Base.class);
                if (basic.success()) {
                    ShopListEntity entity = GsonUtils.createGson().fromJson(string, ShopListEntity.class);
                    // The whole type has no subtype children to open, so the header is dropped.
                    if (rightListView.getHeaderViewsCount() != 0) {
                        rightListView.removeHeaderView(headView);
                    }
                    // An empty result shows the empty text and removes the footer, so "view all"
                    // is not offered. If the next result is non-empty, the footer count is 0 again
                    // and initBottomView adds the footer back once.
                    if (entity.data.size() == 0) {
                        rightEmptyText.setVisibility(View.VISIBLE);
                        rightListView.removeFooterView(bottomView);
                    } else {
                        rightEmptyText.setVisibility(View.GONE);
                        if (rightListView.getFooterViewsCount() == 0) {
                            initBottomView();
                        }
                    }
                    rightAdapter.setData(entity.data);
                } else {
                    toast(basic.info);
                }
            }
        });
    }

    /**
     * Requests goods for one subtype, with the id in the second id slot and the type slot empty. A
     * "0" id drops the header; any other id adds it if it is missing, so the drawer can be opened
     * from the list. The footer and empty text follow the same rules as in network2GetOrder1.
     */
    private void network2GetOrder2(String id) {

        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildGoodsListRequest("0", "", "", "",
                "", id, "", false), new NormalStringInterface() {
            @Override
            public void click(String string) {
                isFirst = false;
                checkDialogLoading();
                Base basic = GsonUtils.createGson().fromJson(string, Base.class);
                if (basic.success()) {
                    ShopListEntity entity = GsonUtils.createGson().fromJson(string, ShopListEntity.class);
                    if ("0".equals(id) && rightListView.getHeaderViewsCount() != 0) {
                        rightListView.removeHeaderView(headView);
                    } else if (rightListView.getHeaderViewsCount() == 0) {
                        initHeadView();
                    }
                    if (entity.data.size() == 0) {
                        rightEmptyText.setVisibility(View.VISIBLE);
                        rightListView.removeFooterView(bottomView);
                    } else {
                        rightEmptyText.setVisibility(View.GONE);
                        if (rightListView.getFooterViewsCount() == 0) {
                            initBottomView();
                        }
                    }
                    rightAdapter.setData(entity.data);
                } else {
                    toast(basic.info);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_fenlei_hub_cehua_btn) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * First unchecks every row, then checks each row whose id matches and copies its id and
     * type_name into selectedId and selectedName. The adapter is redrawn only on a match, so an
     * unknown id leaves every row unchecked on screen until the next redraw. With duplicate ids,
     * the last match's name wins.
     */
    private void setLeftClick(String string1_id) {
        for (ShopFenleiListEntity entity : leftEntities) {
            entity.isChecked = false;
        }
        for (ShopFenleiListEntity entity : leftEntities) {
            if (entity.id.equals(string1_id)) {
                entity.isChecked = true;
                selectedId = entity.id;
                selectedName = entity.type_name;
                leftAdapter.setData(leftEntities);
            }
        }
    }

    /**
     * Puts the type id and name into the extras that initViews reads back.
     */
    public static void start(Activity activity, String string1_id, String string2_name) {
        Intent i = new Intent(activity, ShopFenleiHubActivity2.class);
        i.putExtra("INTENT_ID", string1_id);
        i.putExtra("INTENT_KEY", string2_name);
        activity.startActivity(i);
    }
}
