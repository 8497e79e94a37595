/*
 * Shows a two-pane screen for one category: the left list holds the sub-categories of a parent id,
 * and the right list holds service providers of the selected category near the chosen location.
 * initViews reads the stored location and the intent extras, wires both adapters, and fires two
 * asynchronous requests, one per pane. Each response callback updates only its own pane, so the
 * panes fill in whichever order the replies arrive. Tapping a left entry records it in
 * now_id_p_second and now_name_p_second, re-marks the checked entry and reloads the right pane.
 * The footer under a non-empty right list opens the full provider list for that recorded
 * selection.
 */
package com.briveto.paigong.modules.fenlei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.FenleiListEntity;
import com.briveto.paigong.entity.FuwushangListEntity;
import com.briveto.paigong.modules.fuwushang.FuwushangListAdapter;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.interfaces.NormalDoubleStrInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

import java.util.ArrayList;
import java.util.Iterator;

public class FenleiFWSChildHubActivity extends BaseActivity implements View.OnClickListener {
    String fenlei_id;
    String fenlei_id_p;
    String fenlei_name;
    TextView footView;
    FenleiHubListLeftAdapter leftAdapter;
    private ListView layout_fenlei_hub_listview_left;
    private TitleBar title_bar;
    String id_province = "";
    String id_city = "";
    /**
     * Id and name of the left entry currently selected. They start empty, are set by
     * initListDataLeftClick or a left tap, and are what the footer passes on.
     */
    String now_id_p_second = "";
    String now_name_p_second = "";
    /**
     * Holds the list last handed to the left adapter by network2GetList2; setLeftClick and
     * initListDataLeftClick toggle isChecked on its entries in place.
     */
    ArrayList<FenleiListEntity> list_data_left = new ArrayList<>();
    private TextView layout_fenlei_hub_listview_right_tv;
    private ListView layout_fenlei_hub_listview_right;
    FuwushangListAdapter rightAdapter;

    /**
     * fenlei_id is the category whose providers fill the right list, fenlei_id_p is the parent id
     * whose sub-categories fill the left list, and fenlei_name is the title. All three travel as
     * extras read back in initViews.
     */
    public static void start(Activity activity, String fenlei_id, String fenlei_id_p, String fenlei_name) {
        Intent intent = new Intent(activity, FenleiFWSChildHubActivity.class);
        intent.putExtra("INTENT_ID", fenlei_id);
        intent.putExtra("INTENT_ID2", fenlei_id_p);
        intent.putExtra("INTENT_KEY", fenlei_name);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fenlei_child_hub);
        // findView must run first because initViews sets the title on title_bar and attaches
        // adapters to the list views it looks up.
        findView();
        initViews();
    }

    private void findView() {
        this.title_bar = (TitleBar) findViewById(R.id.title_bar);
        this.layout_fenlei_hub_listview_left = (ListView) findViewById(R.id.layout_fenlei_hub_listview_left);
        this.layout_fenlei_hub_listview_right_tv = (TextView) findViewById(R.id.layout_fenlei_hub_listview_right_tv);
        this.layout_fenlei_hub_listview_right = (ListView) findViewById(R.id.layout_fenlei_hub_listview_right);
    }

    private void initViews() {
        this.id_province = AppPreferences.getInstance().getLocationChose().id_province;
        this.id_city = AppPreferences.getInstance().getLocationChose().id_city;
        // The dialog does not stop setup: the code below still runs and the requests go out with
        // the empty province id. Only confirming the dialog finishes the activity.
        if (TextUtils.isEmpty(this.id_province)) {
            DialogUtils.showConfirmDialog(this, "定位信息获取失败！请手动选择或稍后再试！", "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FenleiFWSChildHubActivity.this.finish();
                }
            });
        }
        this.fenlei_id = getIntent().getStringExtra("INTENT_ID");
        this.fenlei_id_p = getIntent().getStringExtra("INTENT_ID2");
        this.fenlei_name = getIntent().getStringExtra("INTENT_KEY");
        this.title_bar.setTitle(this.fenlei_name);
        // Left taps hand back the entry's id and name; they are stored before setLeftClick and the
        // provider reload, so the footer already uses the new choice while the reply is pending.
        this.leftAdapter = new FenleiHubListLeftAdapter(this, new NormalDoubleStrInterface() {
            @Override
            public void resulBack(String id, String name) {
                FenleiFWSChildHubActivity.this.now_id_p_second = id;
                FenleiFWSChildHubActivity.this.now_name_p_second = name;
                FenleiFWSChildHubActivity.this.setIndex(0, 1);
                FenleiFWSChildHubActivity.this.setLeftClick(id);
                FenleiFWSChildHubActivity.this.network2GetOrder3(id);
            }
        });
        this.rightAdapter = new FuwushangListAdapter(this);
        this.layout_fenlei_hub_listview_left.setAdapter(this.leftAdapter);
        this.layout_fenlei_hub_listview_right.setAdapter(this.rightAdapter);
        // Both requests below are asynchronous. The left list is loaded from the parent id, while
        // the right list starts with the providers of fenlei_id itself.
        setIndex(0, 2);
        network2GetList2(this.fenlei_id_p);
        network2GetOrder3(this.fenlei_id);
    }

    /**
     * Builds the footer text view with 30 px top and bottom padding and attaches it to the right
     * list. Callers invoke it only when the list has no footer, so at most one is attached.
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
                // When the current id is "0", the screen title from the intent replaces the stored
                // name before navigating.
                if ("0".equals(FenleiFWSChildHubActivity.this.now_id_p_second)) {
                    FenleiFWSChildHubActivity.this.now_name_p_second = FenleiFWSChildHubActivity.this.fenlei_name;
                }
                ActivityNavigator.openFuWuShangListByName(FenleiFWSChildHubActivity.this, FenleiFWSChildHubActivity.this.now_name_p_second, FenleiFWSChildHubActivity.this.now_id_p_second);
            }
        });
        this.layout_fenlei_hub_listview_right.addFooterView(this.footView);
    }

    private void network2GetList2(String typeId) {
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedTypeRequest(typeId), new NormalStringInterface() {
            @Override
            public void click(String dataJson) {
                Base base = GsonUtils.createGson().fromJson(dataJson, Base.class);
                FenleiFWSChildHubActivity.this.checkDialogLoading();
                if (base.success()) {
                    FenleiListEntity entity = GsonUtils.createGson().fromJson(dataJson, FenleiListEntity.class);
                    // A successful reply with no entries shows a toast and returns, so the left
                    // list and its adapter keep their previous contents; a failed reply shows the
                    // same toast below.
                    if (entity.data.size() == 0) {
                        FenleiFWSChildHubActivity.this.toast("未查询到数据!");
                        return;
                    }
                    FenleiFWSChildHubActivity.this.list_data_left = entity.data;
                    // initListDataLeftClick runs before setData, so the entry matching fenlei_id
                    // is already checked on the first render of the left list.
                    FenleiFWSChildHubActivity.this.initListDataLeftClick();
                    FenleiFWSChildHubActivity.this.leftAdapter.setData(entity.data);
                    return;
                }
                FenleiFWSChildHubActivity.this.toast("未查询到数据!");
            }
        });
    }

    private void network2GetOrder3(String typeId) {
        // typeId fills a different argument slot than the one network2GetOrder1 in
        // FenleiFWSHubActivity uses for its top category. Province and city come from initViews,
        // coordinates straight from the stored location choice, and the remaining arguments are
        // fixed "0" or empty.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildShopListRequest2("0", "", "", "", "", "", typeId, this.id_province, this.id_city, AppPreferences.getInstance().getLocationChose().lng, AppPreferences.getInstance().getLocationChose().lat, "", "", "", ""), new NormalStringInterface() {
            @Override
            public void click(String dataJson) {
                FenleiFWSChildHubActivity.this.isFirst = false;
                Base base = GsonUtils.createGson().fromJson(dataJson, Base.class);
                FenleiFWSChildHubActivity.this.checkDialogLoading();
                if (base.success()) {
                    FuwushangListEntity entity = GsonUtils.createGson().fromJson(dataJson, FuwushangListEntity.class);
                    // Empty result: the empty-state text is shown and the footer, if attached, is
                    // removed, so the footer never sits under an empty list.
                    if (entity.data.size() == 0) {
                        FenleiFWSChildHubActivity.this.layout_fenlei_hub_listview_right_tv.setVisibility(View.VISIBLE);
                        FenleiFWSChildHubActivity.this.layout_fenlei_hub_listview_right.removeFooterView(FenleiFWSChildHubActivity.this.footView);
                    } else {
                        FenleiFWSChildHubActivity.this.layout_fenlei_hub_listview_right_tv.setVisibility(View.GONE);
                        // The footer-count check keeps repeated replies from stacking a second
                        // footer.
                        if (FenleiFWSChildHubActivity.this.layout_fenlei_hub_listview_right.getFooterViewsCount() == 0) {
                            FenleiFWSChildHubActivity.this.initBottomView();
                        }
                    }
                    FenleiFWSChildHubActivity.this.rightAdapter.setData(entity.data);
                    return;
                }
                // On failure the server's info message is toasted and the right list is left as it
                // was.
                FenleiFWSChildHubActivity.this.toast(base.info);
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Clears every isChecked flag, then checks each entry whose id matches and refreshes the
     * adapter once per match. With no match, the flags stay cleared but the adapter is not
     * refreshed. The selection fields are not touched here, since the left-tap callback already
     * set them.
     */
    private void setLeftClick(String id) {
        Iterator<FenleiListEntity> iterator = this.list_data_left.iterator();
        while (iterator.hasNext()) {
            iterator.next().isChecked = false;
        }
        for (FenleiListEntity dt : this.list_data_left) {
            if (dt.id.equals(id)) {
                dt.isChecked = true;
                this.leftAdapter.setData(this.list_data_left);
            }
        }
    }

    /**
     * Clears the flags like setLeftClick, then checks the first entry whose id equals fenlei_id,
     * records it as the current selection and stops. It does not refresh the adapter because its
     * caller calls setData right after. Example: fenlei_id "34" with entries "12" and "34" checks
     * "34" and sets now_id_p_second to "34" and now_name_p_second to its type_name. With no match,
     * both fields stay unchanged.
     */
    private void initListDataLeftClick() {
        Iterator<FenleiListEntity> iterator = this.list_data_left.iterator();
        while (iterator.hasNext()) {
            iterator.next().isChecked = false;
        }
        for (FenleiListEntity dt : this.list_data_left) {
            if (dt.id.equals(this.fenlei_id)) {
                dt.isChecked = true;
                this.now_id_p_second = dt.id;
                this.now_name_p_second = dt.type_name;
                return;
            }
        }
    }
}
