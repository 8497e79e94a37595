/*
 * Lists service providers for a top-level category in three parts. A left list shows its
 * sub-categories headed by a synthetic "全部" entry with id "0". A right list shows providers near
 * the chosen location, and a right-side drawer lists the children of the selected sub-category.
 * onCreate loads the left list and the category-wide provider list, then locks the drawer so that
 * only its button opens it. A left tap records the selection, reloads providers for the whole
 * category (id "0") or the picked sub-category, and reloads the drawer. A drawer tap opens
 * FenleiFWSChildHubActivity for that child, with the current left selection as its parent. The
 * title bar's right button swaps this screen for FenleiHubActivity with the same id and name.
 */
package com.briveto.paigong.modules.fenlei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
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
import com.briveto.paigong.entity.FuwushangListEntity;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.modules.fuwushang.FuwushangSortListAdapter;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.interfaces.NormalDoubleStrInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.views.TitleBar;

import java.util.ArrayList;
import java.util.Iterator;

public class FenleiFWSHubActivity extends BaseActivity implements View.OnClickListener {
    FenleiHubListCehuaAdapter cehuaAdapter;
    private DrawerLayout drawer_layout;
    String fenlei_id;
    String fenlei_name;
    TextView footView;
    TextView headView;
    FenleiHubListLeftAdapter leftAdapter;
    private TextView layout_fenlei_hub_cehua_btn;
    private ListView layout_fenlei_hub_cehua_listview;
    private LinearLayout layout_fenlei_hub_cehua_p;
    private ListView layout_fenlei_hub_listview_left;
    private TextView layout_fenlei_hub_listview_right_tv;
    private ListView layout_fenlei_hub_listview_right;
    FuwushangSortListAdapter rightAdapter;
    private TitleBar title_bar;
    String id_province = "";
    String id_city = "";
    /**
     * Current left selection. It is "" until the first tap and "0" for the "全部" entry; drawer taps
     * pass it as the parent id, and the footer passes it as the sub-category.
     */
    String now_id_p_second = "";
    String now_name_p_second = "";
    /**
     * Holds the list handed to the left adapter by network2GetList1, including the inserted "全部"
     * entry; setLeftClick toggles its isChecked flags in place.
     */
    ArrayList<FenleiListEntity> list_data_left = new ArrayList<>();

    /**
     * Passes the category id and name as extras. FLAG_ACTIVITY_CLEAR_TOP means that if this
     * activity already runs in the task, the activities above it are cleared rather than another
     * copy being stacked on top.
     */
    public static void start(Activity activity, String fenlei_id, String fenlei_name) {
        Intent intent = new Intent(activity, FenleiFWSHubActivity.class);
        intent.putExtra("INTENT_ID", fenlei_id);
        intent.putExtra("INTENT_KEY", fenlei_name);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fenlei_hub);
        findView();
        initViews();
        setIndex(0, 2);
        // Both requests are asynchronous. The drawer stays empty until a left entry is tapped,
        // because only network2GetList2 fills it.
        network2GetList1();
        network2GetOrder1();
        // Lock mode 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED, so edge swipes cannot open the
        // drawer; openDrawer in onClick still can.
        disableDrawer();
    }

    private void findView() {
        this.title_bar = (TitleBar) findViewById(R.id.title_bar);
        this.title_bar.setRightBtnText("工单");
        this.title_bar.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts FenleiHubActivity with the same id and name and then finishes this
                // screen, so the two views replace each other instead of stacking.
                FenleiHubActivity.start(FenleiFWSHubActivity.this.getThisActivity(), FenleiFWSHubActivity.this.fenlei_id, FenleiFWSHubActivity.this.fenlei_name);
                FenleiFWSHubActivity.this.getThisActivity().finish();
            }
        });
        this.layout_fenlei_hub_listview_left = (ListView) findViewById(R.id.layout_fenlei_hub_listview_left);
        this.layout_fenlei_hub_cehua_btn = (TextView) findViewById(R.id.layout_fenlei_hub_cehua_btn);
        this.layout_fenlei_hub_listview_right_tv = (TextView) findViewById(R.id.layout_fenlei_hub_listview_right_tv);
        this.layout_fenlei_hub_listview_right = (ListView) findViewById(R.id.layout_fenlei_hub_listview_right);
        this.layout_fenlei_hub_cehua_listview = (ListView) findViewById(R.id.layout_fenlei_hub_cehua_listview);
        this.layout_fenlei_hub_cehua_p = (LinearLayout) findViewById(R.id.layout_fenlei_hub_cehua_p);
        this.drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both the drawer button and layout_fenlei_hub_cehua_p route their clicks to this
        // activity's onClick.
        this.layout_fenlei_hub_cehua_btn.setOnClickListener(this);
        this.layout_fenlei_hub_cehua_p.setOnClickListener(this);
    }

    private void initHeadView() {
    }

    /**
     * Builds the footer text view with 30 px top and bottom padding and attaches it under the
     * right list. Callers add it only when no footer is attached. Its click opens the full
     * provider list with the top category id and name plus the current sub-category id and name.
     */
    private void initBottomView() {
        this.footView = new TextView(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        this.footView.setPadding(0, 30, 0, 30);
        this.footView.setLayoutParams(layoutParams);
        this.footView.setText("查看全部");
        this.footView.setGravity(Gravity.CENTER);
        this.footView.setTextColor(ContextCompat.getColor(this, R.color.text_black));
        this.footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a tap on "全部", setLeftClick has stored "0" and the label "全部", so the
                // category name is sent in place of that label.
                if ("0".equals(FenleiFWSHubActivity.this.now_id_p_second)) {
                    FenleiFWSHubActivity.this.now_name_p_second = FenleiFWSHubActivity.this.fenlei_name;
                }
                ActivityNavigator.openFuWuShangList(FenleiFWSHubActivity.this, FenleiFWSHubActivity.this.fenlei_id, FenleiFWSHubActivity.this.now_id_p_second, FenleiFWSHubActivity.this.fenlei_name, FenleiFWSHubActivity.this.now_name_p_second);
            }
        });
        this.layout_fenlei_hub_listview_right.addFooterView(this.footView);
    }

    /**
     * Lock mode 0 is DrawerLayout.LOCK_MODE_UNLOCKED, which lets swipes open and close the drawer
     * again.
     */
    private void ableDrawer() {
        this.drawer_layout.setDrawerLockMode(0);
    }

    private void disableDrawer() {
        this.drawer_layout.setDrawerLockMode(1);
    }

    private void initViews() {
        this.id_province = AppPreferences.getInstance().getLocationChose().id_province;
        this.id_city = AppPreferences.getInstance().getLocationChose().id_city;
        if (TextUtils.isEmpty(this.id_province)) {
            DialogUtils.showConfirmDialog(this, "定位信息获取失败！请手动选择或稍后再试！", "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FenleiFWSHubActivity.this.finish();
                }
            });
        }
        this.fenlei_id = getIntent().getStringExtra("INTENT_ID");
        this.fenlei_name = getIntent().getStringExtra("INTENT_KEY");
        this.title_bar.setTitle(this.fenlei_name);
        // The "0" check picks the provider request: the whole category via fenlei_id, or
        // network2GetOrder2 for the tapped sub-category. setLeftClick then re-marks the list and
        // overwrites the selection from the matched entry, and network2GetList2 refills the drawer
        // with the tapped entry's children.
        this.leftAdapter = new FenleiHubListLeftAdapter(this, new NormalDoubleStrInterface() {
            @Override
            public void resulBack(String id, String name) {
                FenleiFWSHubActivity.this.now_id_p_second = id;
                FenleiFWSHubActivity.this.now_name_p_second = name;
                FenleiFWSHubActivity.this.setIndex(0, 2);
                if ("0".equals(id)) {
                    FenleiFWSHubActivity.this.network2GetOrder1();
                } else {
                    FenleiFWSHubActivity.this.network2GetOrder2(id);
                }
                FenleiFWSHubActivity.this.setLeftClick(id);
                FenleiFWSHubActivity.this.network2GetList2(id);
            }
        });
        this.cehuaAdapter = new FenleiHubListCehuaAdapter(this, new NormalDoubleStrInterface() {
            @Override
            public void resulBack(String id, String name) {
                // Example: after tapping left entry "12", the drawer holds the children of "12";
                // tapping child "34" opens the child screen with "34" for its providers, "12" for
                // its left list, and the child's name as title.
                FenleiFWSChildHubActivity.start(FenleiFWSHubActivity.this, id, FenleiFWSHubActivity.this.now_id_p_second, name);
            }
        });
        this.rightAdapter = new FuwushangSortListAdapter(this);
        this.layout_fenlei_hub_listview_left.setAdapter(this.leftAdapter);
        this.layout_fenlei_hub_listview_right.setAdapter(this.rightAdapter);
        this.layout_fenlei_hub_cehua_listview.setAdapter(this.cehuaAdapter);
    }

    private void network2GetList1() {
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedTypeRequest(this.fenlei_id), new NormalStringInterface() {
            @Override
            public void click(String dataJson) {
                Base base = GsonUtils.createGson().fromJson(dataJson, Base.class);
                FenleiFWSHubActivity.this.checkDialogLoading();
                if (base.success()) {
                    FenleiListEntity entity = GsonUtils.createGson().fromJson(dataJson, FenleiListEntity.class);
                    // Inserted at index 0 with isChecked true, so "全部" shows first and selected.
                    // Its id "0" is what the left-tap callback tests to choose network2GetOrder1.
                    // A failed reply leaves the left list empty and shows nothing.
                    entity.data.add(0, new FenleiListEntity("0", "全部", true));
                    FenleiFWSHubActivity.this.leftAdapter.setData(entity.data);
                    FenleiFWSHubActivity.this.list_data_left = entity.data;
                }
            }
        });
    }

    /**
     * Loads the children of typeId into the drawer adapter. A failed reply leaves the drawer
     * unchanged.
     */
    private void network2GetList2(String typeId) {
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedTypeRequest(typeId), new NormalStringInterface() {
            @Override
            public void click(String dataJson) {
                Base base = GsonUtils.createGson().fromJson(dataJson, Base.class);
                FenleiFWSHubActivity.this.checkDialogLoading();
                if (base.success()) {
                    FenleiListEntity entity = GsonUtils.createGson().fromJson(dataJson, FenleiListEntity.class);
                    // An empty result clears the previous drawer contents.
                    FenleiFWSHubActivity.this.cehuaAdapter.setData(entity.data);
                }
            }
        });
    }

    private void network2GetOrder1() {
        // fenlei_id goes into the fifth argument slot, whereas network2GetOrder2 puts the
        // sub-category id into the sixth. Province and city come from initViews and coordinates
        // from the stored location choice.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildShopListRequest2("0", "", "", "", this.fenlei_id, "", "", this.id_province, this.id_city, AppPreferences.getInstance().getLocationChose().lng, AppPreferences.getInstance().getLocationChose().lat, "", "", "", ""), new NormalStringInterface() {
            @Override
            public void click(String dataJson) {
                FenleiFWSHubActivity.this.isFirst = false;
                Base base = GsonUtils.createGson().fromJson(dataJson, Base.class);
                FenleiFWSHubActivity.this.checkDialogLoading();
                if (base.success()) {
                    FuwushangListEntity entity = GsonUtils.createGson().fromJson(dataJson, FuwushangListEntity.class);
                    // For the category-wide view, any header attached to the right list is removed
                    // before the data is shown.
                    if (FenleiFWSHubActivity.this.layout_fenlei_hub_listview_right.getHeaderViewsCount() != 0) {
                        FenleiFWSHubActivity.this.layout_fenlei_hub_listview_right.removeHeaderView(FenleiFWSHubActivity.this.headView);
                    }
                    // An empty reply shows the empty-state text and drops the footer. Otherwise
                    // the text is hidden and the footer is added only when none is attached, so
                    // reloads never stack two footers.
                    if (entity.data.size() == 0) {
                        FenleiFWSHubActivity.this.layout_fenlei_hub_listview_right_tv.setVisibility(View.VISIBLE);
                        FenleiFWSHubActivity.this.layout_fenlei_hub_listview_right.removeFooterView(FenleiFWSHubActivity.this.footView);
                    } else {
                        FenleiFWSHubActivity.this.layout_fenlei_hub_listview_right_tv.setVisibility(View.GONE);
                        if (FenleiFWSHubActivity.this.layout_fenlei_hub_listview_right.getFooterViewsCount() == 0) {
                            FenleiFWSHubActivity.this.initBottomView();
                        }
                    }
                    FenleiFWSHubActivity.this.rightAdapter.setData(entity.data);
                    return;
                }
                // On failure the server's info message is toasted and the right list keeps its
                // previous contents.
                FenleiFWSHubActivity.this.toast(base.info);
            }
        });
    }

    /**
     * typeId is final because the response callback reads it. The left-tap callback reaches this
     * method only with ids other than "0".
     */
    private void network2GetOrder2(final String typeId) {
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildShopListRequest2("0", "", "", "", "", typeId, "", this.id_province, this.id_city, AppPreferences.getInstance().getLocationChose().lng, AppPreferences.getInstance().getLocationChose().lat, "", "", "", ""), new NormalStringInterface() {
            @Override
            public void click(String dataJson) {
                FenleiFWSHubActivity.this.isFirst = false;
                Base base = GsonUtils.createGson().fromJson(dataJson, Base.class);
                FenleiFWSHubActivity.this.checkDialogLoading();
                if (base.success()) {
                    FuwushangListEntity entity = GsonUtils.createGson().fromJson(dataJson, FuwushangListEntity.class);
                    // The header is removed only when typeId is "0" and a header exists. For any
                    // other id, initHeadView runs when no header is attached.
                    if ("0".equals(typeId) && FenleiFWSHubActivity.this.layout_fenlei_hub_listview_right.getHeaderViewsCount() != 0) {
                        FenleiFWSHubActivity.this.layout_fenlei_hub_listview_right.removeHeaderView(FenleiFWSHubActivity.this.headView);
                    } else if (FenleiFWSHubActivity.this.layout_fenlei_hub_listview_right.getHeaderViewsCount() == 0) {
                        FenleiFWSHubActivity.this.initHeadView();
                    }
                    if (entity.data.size() == 0) {
                        FenleiFWSHubActivity.this.layout_fenlei_hub_listview_right_tv.setVisibility(View.VISIBLE);
                        FenleiFWSHubActivity.this.layout_fenlei_hub_listview_right.removeFooterView(FenleiFWSHubActivity.this.footView);
                    } else {
                        FenleiFWSHubActivity.this.layout_fenlei_hub_listview_right_tv.setVisibility(View.GONE);
                        if (FenleiFWSHubActivity.this.layout_fenlei_hub_listview_right.getFooterViewsCount() == 0) {
                            FenleiFWSHubActivity.this.initBottomView();
                        }
                    }
                    FenleiFWSHubActivity.this.rightAdapter.setData(entity.data);
                    return;
                }
                // A failed reply toasts the server message and leaves the right list as it was.
                FenleiFWSHubActivity.this.toast(base.info);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the drawer button is handled; gravity 5 is Gravity.RIGHT, so the right-edge drawer
        // opens. Clicks on layout_fenlei_hub_cehua_p also arrive here and match no branch.
        if (v.getId() == R.id.layout_fenlei_hub_cehua_btn) {
            this.drawer_layout.openDrawer(5);
        }
    }

    /**
     * Clears every isChecked flag, then checks each entry whose id matches. It copies that entry's
     * id and type_name into the current selection and refreshes the adapter. Example: tapping "全部"
     * sets now_id_p_second to "0" and now_name_p_second to "全部". With no match, the flags stay
     * cleared, the adapter is not refreshed, and the selection set by the callback is kept.
     */
    private void setLeftClick(String id) {
        Iterator<FenleiListEntity> iterator = this.list_data_left.iterator();
        while (iterator.hasNext()) {
            iterator.next().isChecked = false;
        }
        for (FenleiListEntity dt : this.list_data_left) {
            if (dt.id.equals(id)) {
                dt.isChecked = true;
                this.now_id_p_second = dt.id;
                this.now_name_p_second = dt.type_name;
                this.leftAdapter.setData(this.list_data_left);
            }
        }
    }
}
