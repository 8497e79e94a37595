/*
 * Runs a category screen for the category id and name passed in as intent extras. It has a left
 * list of sub-categories, a right list of orders filtered by the saved province and city, and a
 * right-side drawer listing the children of the chosen sub-category. onCreate binds the views,
 * then reads the extras and the location. It then requests the sub-category list and the orders
 * for the whole category. Tapping a left entry either reloads the whole-category orders (the
 * synthetic id "0" entry) or loads that sub-category's orders and drawer children. setLeftClick
 * then records the choice in now_id_p_second and now_name_p_second, which the footer and drawer
 * callbacks read later.
 */
package com.briveto.paigong.modules.fenlei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.FenleiListEntity;
import com.briveto.paigong.entity.XuqiuListEntity;
import com.briveto.paigong.interfaces.NormalDoubleStrInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.gongdan.HomeGongdanAdapter;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;
import com.briveto.paigong.NetworkRequester;

import java.util.ArrayList;

public class FenleiHubActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar title_bar;
    private TextView layout_fenlei_hub_cehua_btn;
    private LinearLayout layout_fenlei_hub_cehua_p;

    private TextView layout_fenlei_hub_listview_right_tv;

    private ListView layout_fenlei_hub_listview_left;

    FenleiHubListLeftAdapter leftAdapter;
    FenleiHubListCehuaAdapter cehuaAdapter;
    HomeGongdanAdapter rightAdapter;

    private ListView layout_fenlei_hub_listview_right;

    private ListView layout_fenlei_hub_cehua_listview;

    boolean isShowThirdChild = false;

    /**
     * Location ids read from preferences in initViews and sent with every order request; they stay
     * empty when the saved location has none.
     */
    String id_province = "";
    String id_city = "";

    /**
     * Category id and name from the INTENT_ID and INTENT_KEY extras, set in initViews; the title,
     * the sub-category request, the whole-category order request and the title-bar, footer and
     * drawer navigation all read them.
     */
    String fenlei_id;
    String fenlei_name;
    /**
     * The selected left entry: empty until setLeftClick runs, then the chosen entry's id and
     * type_name, which is "0" and "全部" for the synthetic first entry.
     */
    String now_id_p_second = "";
    String now_name_p_second = "";

    private DrawerLayout drawer_layout;

    /**
     * Becomes the same list instance the left adapter holds once network2GetList1 succeeds, so
     * setLeftClick can flip isChecked in place and redraw; until then it is empty and setLeftClick
     * finds nothing.
     */
    ArrayList<FenleiListEntity> list_data_left = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fenlei_hub);
        // findView must run first because initViews configures title_bar and attaches adapters to
        // the looked-up list views; initViews in turn sets fenlei_id and the location ids that
        // both requests read, and creates the adapters their callbacks fill.
        findView();
        initViews();
        setIndex(0,2);
        network2GetList1();
        network2GetOrder1();
        // Locked closed, the drawer cannot be swiped open by the user, but openDrawer from the
        // button in onClick still opens it, since the lock mode only blocks user gestures.
        disableDrawer();
    }

    private void ableDrawer() {
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }
    private void disableDrawer() {
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void findView() {

        title_bar = (TitleBar) findViewById(R.id.title_bar);

        title_bar.setRightBtnText("工人");
        // Opens FenleiFWSHubActivity for the same category, reading fenlei_id and fenlei_name at
        // tap time, after initViews has set them.
        title_bar.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FenleiFWSHubActivity.start(getThisActivity(),fenlei_id,fenlei_name);
            }
        });

        layout_fenlei_hub_listview_left = (ListView) findViewById(R.id.layout_fenlei_hub_listview_left);
        layout_fenlei_hub_cehua_btn = (TextView) findViewById(R.id.layout_fenlei_hub_cehua_btn);
        layout_fenlei_hub_listview_right_tv = (TextView) findViewById(R.id.layout_fenlei_hub_listview_right_tv);
        layout_fenlei_hub_listview_right = (ListView) findViewById(R.id.layout_fenlei_hub_listview_right);
        layout_fenlei_hub_cehua_listview = (ListView) findViewById(R.id.layout_fenlei_hub_cehua_listview);

        layout_fenlei_hub_cehua_p = (LinearLayout) findViewById(R.id.layout_fenlei_hub_cehua_p);

        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Both views route to onClick below, which acts only on the button; a tap on the drawer
        // panel reaches the switch and matches no case.
        layout_fenlei_hub_cehua_btn.setOnClickListener(this);
        layout_fenlei_hub_cehua_p.setOnClickListener(this);
    }

    private void initViews() {

        id_province = AppPreferences.getInstance().getLocationChose().id_province;
        id_city = AppPreferences.getInstance().getLocationChose().id_city;

        // When no province was saved, the dialog's button closes the screen; setup below is not
        // stopped, so both requests are still sent with the empty location ids.
        if(TextUtils.isEmpty(id_province)){
            DialogUtils.showConfirmDialog(this,"定位信息获取失败！请手动选择或稍后再试！", "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        fenlei_id = getIntent().getStringExtra("INTENT_ID");
        fenlei_name = getIntent().getStringExtra("INTENT_KEY");

        title_bar.setTitle(fenlei_name);

        // Each tap on a left row lands here with that row's id and name. For example, the
        // synthetic entry ("0", "全部") clears the selection and reloads orders for the whole
        // category, while an id such as "12" loads the orders and drawer children for sub-category
        // 12. Either way setLeftClick then marks the row and stores its id and name, so after the
        // synthetic entry the fields end up as "0" and "全部" rather than empty.
        leftAdapter = new FenleiHubListLeftAdapter(this, new NormalDoubleStrInterface() {
            @Override
            public void resulBack(String now_id_p_second, String now_name_p_second) {
                Log.e("devlog", now_id_p_second + " : " + now_name_p_second);

                if("全部".equals(now_name_p_second) && "0".equals(now_id_p_second)){
                    FenleiHubActivity.this.now_id_p_second = "";
                    FenleiHubActivity.this.now_name_p_second = "";
                    setIndex(0,1);
                    network2GetOrder1();
                }else{
                    FenleiHubActivity.this.now_id_p_second = now_id_p_second;
                    FenleiHubActivity.this.now_name_p_second = now_name_p_second;
                    setIndex(0,2);
                    network2GetOrder2(now_id_p_second);
                    network2GetList2(now_id_p_second);
                }
                // The argument is the callback's parameter, not the field cleared above, so the
                // synthetic entry is still found by its id "0".
                setLeftClick(now_id_p_second);
            }
        });

        // Drawer rows open FenleiChildHubActivity; now_id_p_second is read when the row is tapped,
        // so it carries whichever left entry is selected at that moment.
        cehuaAdapter = new FenleiHubListCehuaAdapter(this, new NormalDoubleStrInterface() {
            @Override
            public void resulBack(String now_id_p_third, String now_name_p_third) {
                FenleiChildHubActivity.start(FenleiHubActivity.this,fenlei_name,fenlei_id,now_id_p_third,now_id_p_second,now_name_p_third);
            }
        });

        rightAdapter = new HomeGongdanAdapter(getThisActivity(),false);

        layout_fenlei_hub_listview_left.setAdapter(leftAdapter);
        layout_fenlei_hub_listview_right.setAdapter(rightAdapter);
        layout_fenlei_hub_cehua_listview.setAdapter(cehuaAdapter);
    }

    /**
     * Loads the sub-categories of fenlei_id into the left list; a failed response leaves the left
     * list as it was and shows no message.
     */
    private void network2GetList1() {
        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildNeedTypeRequest(fenlei_id),
                new NormalStringInterface() {
                    @Override
                    public void click(String s) {
                        Base baseResult = GsonUtils.createGson().fromJson(s, Base.class);
                        checkDialogLoading();
                        if (baseResult.success()) {
                            FenleiListEntity listResult = GsonUtils.createGson().fromJson(s, FenleiListEntity.class);
                            // Prepends the synthetic entry with id "0", pre-checked so it appears
                            // selected before any tap; the left callback and the footer both test
                            // for this id.
                            listResult.data.add(0,new FenleiListEntity("0","全部",true));
                            leftAdapter.setData(listResult.data);
                            // Keeps the adapter's own list instance, so the isChecked changes made
                            // by setLeftClick are exactly what the adapter draws.
                            list_data_left = listResult.data;
                        }
                    }
                });
    }

    TextView headView;

    private void initHeadView() {
        if(headView != null && layout_fenlei_hub_listview_right.getHeaderViewsCount() == 0){

            if(isShowThirdChild){
                layout_fenlei_hub_listview_right.addHeaderView(headView);
            }

            return;
        }
        headView = new TextView(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        headView.setPadding(0, 30, 0, 10);
        headView.setLayoutParams(params);
        headView.setText("点击查看子类");
        headView.setGravity(Gravity.CENTER);
        headView.setTextColor(ContextCompat.getColor(this,R.color.green_font));
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.openDrawer(Gravity.RIGHT);
            }
        });

        if(isShowThirdChild){
            layout_fenlei_hub_listview_right.addHeaderView(headView);
        }

    }

    TextView footView;
    /**
     * Builds a fresh footer, first removing the previous one if the list has any footer, so the
     * right list never holds more than one footer.
     */
    private void initBottomView() {
        Log.e("devlog","init bottom view");
        if(footView != null && layout_fenlei_hub_listview_right.getFooterViewsCount() != 0){
            layout_fenlei_hub_listview_right.removeFooterView(footView);
        }
        footView = new TextView(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        footView.setPadding(0, 30, 0, 30);
        footView.setLayoutParams(params);
        footView.setText("查看全部");
        footView.setGravity(Gravity.CENTER);
        footView.setTextColor(ContextCompat.getColor(this,R.color.text_black));
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For example, after the synthetic entry was chosen the id is "0" and the name
                // "全部", so the category name replaces the name before navigating; before any tap
                // both are empty and are passed unchanged.
                if("0".equals(now_id_p_second))
                    now_name_p_second = fenlei_name;
                ActivityNavigator.openWoYaoJieDan(FenleiHubActivity.this,fenlei_id,now_id_p_second,"",fenlei_name,now_name_p_second,"");
            }
        });
        layout_fenlei_hub_listview_right.addFooterView(footView);
    }

    /**
     * Fetches orders for the whole category in the saved province and city. fenlei_id goes in the
     * fifth argument, whereas network2GetOrder2 leaves that slot empty and puts the sub-category
     * id in the sixth.
     */
    private void network2GetOrder1() {
        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildNeedListRequest(
                        "0","", "","",fenlei_id, ""
                ,"",id_province,id_city,"",""),
                new NormalStringInterface() {
                    @Override
                    public void click(String s) {
                        isFirst = false;
                        Base baseResult = GsonUtils.createGson().fromJson(s, Base.class);
                        checkDialogLoading();
                        if (baseResult.success()) {
                            XuqiuListEntity listResult = GsonUtils.createGson().fromJson(s, XuqiuListEntity.class);

                            // An empty result shows the empty-state text and drops the footer;
                            // otherwise the text is hidden, a footer is added if none is present,
                            // and any list header is removed.
                            if (listResult.data.size() == 0) {
                                layout_fenlei_hub_listview_right_tv.setVisibility(View.VISIBLE);
                                layout_fenlei_hub_listview_right.removeFooterView(footView);
                            } else {
                                layout_fenlei_hub_listview_right_tv.setVisibility(View.GONE);
                                if(layout_fenlei_hub_listview_right.getFooterViewsCount() == 0)
                                    initBottomView();
                                if(layout_fenlei_hub_listview_right.getHeaderViewsCount() != 0){
                                    Log.e("devlog","count is " + layout_fenlei_hub_listview_right.getHeaderViewsCount());
                                    layout_fenlei_hub_listview_right.removeHeaderView(headView);
                                }
                            }
                            // The adapter gets the result in both branches, so an empty response
                            // also clears rows left over from a previous selection.
                            rightAdapter.setData(listResult.data);
                        }else{
                            // On failure the server's info text is shown and the right list keeps
                            // its previous rows.
                            toast(baseResult.info);
                        }
                    }
                });
    }

    /**
     * Same flow as network2GetOrder1 but filtered by one sub-category; the parameter shadows the
     * field of the same name, so the id passed at call time is used.
     */
    private void network2GetOrder2(final String now_id_p_second) {
        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildNeedListRequest(
                        "0","", "","","",now_id_p_second
                        ,"",id_province,id_city,"",""),
                new NormalStringInterface() {
                    @Override
                    public void click(String s) {
                        isFirst = false;
                        Base baseResult = GsonUtils.createGson().fromJson(s, Base.class);
                        checkDialogLoading();
                        if (baseResult.success()) {
                            XuqiuListEntity listResult = GsonUtils.createGson().fromJson(s, XuqiuListEntity.class);

                            // The header is removed only when the id is "0"; any other id leaves
                            // an existing header in place.
                            if("0".equals(now_id_p_second) && layout_fenlei_hub_listview_right.getHeaderViewsCount() != 0)
                                layout_fenlei_hub_listview_right.removeHeaderView(headView);
                            else{
                                int ci = layout_fenlei_hub_listview_right.getHeaderViewsCount();
                            }

                            if (listResult.data.size() == 0) {
                                layout_fenlei_hub_listview_right_tv.setVisibility(View.VISIBLE);
                                layout_fenlei_hub_listview_right.removeFooterView(footView);
                            } else {
                                layout_fenlei_hub_listview_right_tv.setVisibility(View.GONE);
                                if(layout_fenlei_hub_listview_right.getFooterViewsCount() == 0)
                                    initBottomView();
                            }
                            rightAdapter.setData(listResult.data);
                        }else{
                            toast(baseResult.info);
                        }
                    }
                });
    }

    /**
     * Fills the drawer with the children of the given sub-category id, replacing whatever the
     * previous selection loaded.
     */
    private void network2GetList2(final String id) {
        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildNeedTypeRequest(id),
                new NormalStringInterface() {
                    @Override
                    public void click(String s) {
                        Base baseResult = GsonUtils.createGson().fromJson(s, Base.class);
                        checkDialogLoading();
                        if (baseResult.success()) {
                            FenleiListEntity listResult = GsonUtils.createGson().fromJson(s, FenleiListEntity.class);
                            // An empty child list empties the drawer, and so does a failed
                            // response.
                            cehuaAdapter.setData(listResult.data);
                        }else{
                            cehuaAdapter.setData(new ArrayList<FenleiListEntity>());
                        }
                    }
                });
    }

    /**
     * Clears every entry's flag, then checks each entry whose id matches and copies its id and
     * type_name into the selection fields before redrawing. For example, with entries "0", "12"
     * and "15" and the id "15", all three flags are cleared, "15" is checked and its name is
     * stored. If no entry matches, every flag stays cleared, the fields keep their values and the
     * adapter is not told to redraw.
     */
    private void setLeftClick(String now_id_p_second) {

        for (FenleiListEntity entity : list_data_left) {
            entity.isChecked = false;
        }

        for (FenleiListEntity entity : list_data_left) {
            if (entity.id.equals(now_id_p_second)) {
                entity.isChecked = true;

                FenleiHubActivity.this.now_id_p_second = entity.id;
                FenleiHubActivity.this.now_name_p_second = entity.type_name;

                leftAdapter.setData(list_data_left);
            }
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of this screen in
     * the task before it is shown; the two extras become fenlei_id and fenlei_name in initViews.
     */
    public static void start(Activity activity, String fenlei_id, String fenlei_name) {
        Intent intent = new Intent(activity,FenleiHubActivity.class);
        intent.putExtra("INTENT_ID",fenlei_id);
        intent.putExtra("INTENT_KEY",fenlei_name);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_fenlei_hub_cehua_btn:
                drawer_layout.openDrawer(Gravity.RIGHT);
                break;
        }
    }

}
