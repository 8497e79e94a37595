/*
 * Lets the user pick up to three categories from a category tree loaded from the server, and
 * returns the picks to the caller. The top level is requested with id "0" at start. Tapping a
 * top-level row leads the adapter's callback to fetch that row's children. The children are
 * attached in place to the matching entry in list_data and are pre-checked when their id appears
 * in type_id_list_old. Tapping a child toggles its isChecked flag and updates list_result, which
 * is kept as the same list object as finalResultEntity.list, so the header text and the returned
 * entity stay in step. Saving puts finalResultEntity back into the launching intent under
 * "INTENT_ENTITY" with RESULT_OK.
 */
package com.briveto.paigong.modules.fenlei.two;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.FenleiListEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.fenlei.FenleiNewResultBaseEntity;
import com.briveto.paigong.modules.fenlei.FenleiNewResultEntity;
import com.briveto.paigong.modules.fenlei.FenleiRefreshInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.AppUtils;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

import java.util.ArrayList;

/**
 * Description : 选择分类界面
 */

public class FenleiNewListActivity2 extends BaseActivity {

    RecyclerView recyclerView;
    FenleiNewListAdapter2 recyclerAdapter;
    Button button,btn_clear;
    TextView headView;

    /**
     * Starts false, which makes the first half of the save and back checks true, so those checks
     * depend on whether the result list has entries.
     */
    boolean shouldResult = false;
    /**
     * Parent ids whose children were fetched by network2GetList2, so hasLoadId1 can skip a second
     * request for the same row.
     */
    ArrayList<String> has_load_id1 = new ArrayList<>();
    /**
     * Ids recorded by network2GetList3 after a successful, non-empty fetch.
     */
    ArrayList<String> has_load_id2 = new ArrayList<>();

    /**
     * The category tree: the top-level entries from the first request, with fetched children
     * attached in place by addChildData2Entity; after a load, the adapter holds this same list
     * object.
     */
    ArrayList<FenleiListEntity> list_data = new ArrayList<>();

    //最终需要返回的列表--------------------------------------------------------------------
    ArrayList<FenleiNewResultBaseEntity> list_result = new ArrayList<>();
    /**
     * Replaced in initViews by the entity passed in the launching intent, and by a fresh one when
     * the user clears everything.
     */
    FenleiNewResultEntity finalResultEntity = new FenleiNewResultEntity();
    /**
     * Ids of categories already chosen, rebuilt by initHeadShow and used to pre-check children as
     * they load; being static, it is shared by every instance of this activity in the process.
     */
    static ArrayList<String> type_id_list_old = new ArrayList<>();
    String now_head_str = "当前已选择:";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fenlei_new_listview);
        initTitle();
        initViews();

    }

    private void initTitle() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("选择类别");
        titleBar.setBackTxt("完成");
        titleBar.setRightBtnText("保存");
        titleBar.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first test passes here, so the outcome rests on the result list: a missing
                // or empty list skips the dialog and falls through to the toast below.
                if (!shouldResult || finalResultEntity != null) {
                    if (finalResultEntity.list != null && finalResultEntity.list.size() != 0) {
                        DialogUtils.showCustomDialog(FenleiNewListActivity2.this, "确定保存已修改的信息吗?", "保存并离开", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The caller's own intent is reused as the result,
                                        // carrying the edited entity back under the same key it
                                        // came in with.
                                        setResult(RESULT_OK, getIntent().putExtra("INTENT_ENTITY", finalResultEntity));
                                        finish();
                                    }
                                }, "点错了", null, true
                        );
                        return;
                    }
                }
                toast("请选择至少一种分类!");
            }
        });

        titleBar.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back2parent();
            }
        });
    }

    private void initViews() {
        // Must run before initHeadShow below, which reads finalResultEntity.list to build the
        // header text and type_id_list_old.
        finalResultEntity = (FenleiNewResultEntity) getIntent().getExtras().get("INTENT_ENTITY");
        button = (Button) findViewById(R.id.layout_fenlei_new_btn);
        btn_clear = (Button) findViewById(R.id.layout_fenlei_new_btn_clear);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalResultEntity == null || finalResultEntity.list == null || finalResultEntity.list.size() == 0) {
                    toast("请选择至少一种分类!");
                } else {
                    DialogUtils.showCustomDialog(FenleiNewListActivity2.this, "确定保存已修改的信息吗?", "保存并离开", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setResult(RESULT_OK, getIntent().putExtra("INTENT_ENTITY", finalResultEntity));
                                    finish();
                                }
                            }, "点错了", null, true
                    );
                }

            }
        });

        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showCustomDialog(FenleiNewListActivity2.this, "确定清除全部分类信息吗?", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing drops the selection and both loaded-id lists, then reloads the
                        // top level; that replaces list_data and so discards every attached child
                        // list along with its check marks.
                        finalResultEntity = new FenleiNewResultEntity();
                        has_load_id1 = new ArrayList<>();
                        has_load_id2 = new ArrayList<>();
                        type_id_list_old = new ArrayList<>();
                        initHeadShow();
                        network2GetList1();
                    }
                }, "点错了", null, true);

            }
        });

        headView = (TextView) findViewById(R.id.layout_fenlei_new_listview_head);
        // headView has to be looked up first, because initHeadShow writes the header text into it.
        initHeadShow();

        recyclerView = (RecyclerView) findViewById(R.id.layout_fenlei_new_listview_1);
        recyclerAdapter = new FenleiNewListAdapter2(this, new FenleiRefreshInterface() {

            @Override
            public void refrshTitle(String id) {
                Log.e("jdoe", "refrshTitle id is " + id);

                // A row whose earlier fetch returned no data was never recorded, so tapping it
                // again sends the request again.
                if (!hasLoadId1(id)) {
                    network2GetList2(id);
                }

            }

            @Override
            public void clickTitleChild(String id) {
                Log.e("jdoe", "you clicked id is " + id);
                setChildClick(id);
            }

            @Override
            public void refrshTitleSecond(String id) {
                Log.e("jdoe", "refrshTitleSecond id is " + id);
                // Taps on child views arrive here and, like clickTitleChild, go to setChildClick,
                // which toggles the check and enforces the three-item limit.
                setChildClick(id);
            }
        });
        // Works with the adapter's getItemId, which uses the row position as the id.
        recyclerAdapter.setHasStableIds(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(recyclerAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_spacing_line_white));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Called after the adapter is attached, so the response always has an adapter to fill.
        initData();
    }

    /**
     * Looks for the given id among the children of each top-level entry and returns that entry's
     * id, or an empty string when no second-level child matches; top-level ids themselves are not
     * compared.
     */
    private String getPChildId(String id) {
        for (int i = 0; i < list_data.size(); i++) {
            FenleiListEntity listEntity = list_data.get(i);
            if (listEntity.child_list != null) {
                for (int j = 0; j < listEntity.child_list.size(); j++) {
                    if (id.equals(listEntity.child_list.get(j).id)) {

                        AppUtils.debugLog(" getPChildId is " + listEntity.id + " ; now id is " + id);
                        return listEntity.id;
                    }
                }
            }
        }
        AppUtils.debugLog(" getPChildId is 未找到 ; now id is " + id);

        return "";
    }

    private void initData() {

        network2GetList1();
    }

    private void network2GetList1(){
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedTypeRequest("0"), new NormalStringInterface() {
            @Override
            public void click(String string) {
                DialogUtils.dismissProgress();
                FenleiListEntity itemEntity = GsonUtils.createGson().fromJson(string, FenleiListEntity.class);
                if (itemEntity.success()) {
                    // Adapter and activity end up holding the same list object, so children later
                    // attached to list_data show up on the next setData.
                    recyclerAdapter.setData(itemEntity.data);
                    list_data = itemEntity.data;
                } else {
                    toast("未查询到数据!");
                }

            }
        });
    }

    private void network2GetList2(final String id) {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedTypeRequest(id), new NormalStringInterface() {
            @Override
            public void click(String string) {
                DialogUtils.dismissProgress();
                FenleiListEntity itemEntity = GsonUtils.createGson().fromJson(string, FenleiListEntity.class);
                if (itemEntity.success()) {
                    // An empty child list counts as no data: the toast is shown and the id is not
                    // recorded.
                    if (itemEntity.data.size() == 0) {
                        toast("未查询到数据!");
                    } else {
                        // Recorded only on a non-empty success, so hasLoadId1 blocks repeat
                        // fetches only for rows that actually received children.
                        has_load_id1.add(id);
                        // Pre-checks each child found in type_id_list_old; with type_id_list_old
                        // holding "12" and children "11" and "12", only child "12" is marked
                        // checked.
                        for (FenleiListEntity listEntity : itemEntity.data) {
                            for (String str_id : type_id_list_old) {
                                if (str_id.equals(listEntity.id)) {
                                    Log.e("jdoe", "YES: " + str_id + ":" + listEntity.id);
                                    listEntity.isChecked = true;
                                } else {
                                    Log.e("jdoe", "NO: " + str_id + ":" + listEntity.id);
                                }
                            }
                        }
                        addChildData2Entity(id, itemEntity.data);
                    }
                } else {
                    toast("未查询到数据!");
                }

            }
        });
    }


    /**
     * Same flow as network2GetList2, but the id goes into has_load_id2 and no comparison is
     * logged.
     */
    private void network2GetList3(final String id) {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedTypeRequest(id), new NormalStringInterface() {
            @Override
            public void click(String string) {
                DialogUtils.dismissProgress();
                FenleiListEntity itemEntity = GsonUtils.createGson().fromJson(string, FenleiListEntity.class);
                if (itemEntity.success()) {
                    if (itemEntity.data.size() == 0) {
                        toast("未查询到数据!");
                    } else {
                        has_load_id2.add(id);
                        for (FenleiListEntity listEntity : itemEntity.data) {
                            for (String str_id : type_id_list_old) {
                                if (str_id.equals(listEntity.id)) {
                                    listEntity.isChecked = true;
                                }
                            }
                        }
                        addChildData2Entity(id, itemEntity.data);
                    }
                } else {
                    toast("未查询到数据!");
                }

            }
        });
    }



    /**
     * Attaches the fetched list to the entry whose id equals pId. It checks each top-level entry
     * first and then that entry's children, and rebinds the whole list afterwards even when
     * nothing matched.
     */
    public void addChildData2Entity(String pId, ArrayList<FenleiListEntity> listEntities) {
        for (int i = 0; i < list_data.size(); i++) {
            FenleiListEntity listEntity = list_data.get(i);
            if (listEntity.id.equals(pId)) {
                listEntity.child_list = listEntities;
                // A top-level match ends the whole search.
                break;
            }
            if (listEntity.child_list != null) {
                for (int j = 0; j < listEntity.child_list.size(); j++) {
                    FenleiListEntity childEntity = listEntity.child_list.get(j);
                    if (childEntity.id.equals(pId)) {
                        childEntity.child_list = listEntities;
                        // This break leaves only the inner loop, so the outer loop goes on
                        // scanning the later top-level entries.
                        break;
                    }
                }
            }
        }
        recyclerAdapter.setData(list_data);
    }

    /**
     * 返回键关闭
     */
    @Override
    public void onBackPressed() {
        // The system back action is replaced entirely: when nothing is chosen the activity stays
        // open and only the toast appears.
        back2parent();
    }

    public void back2parent() {
        if (!shouldResult || finalResultEntity != null) {
            if (finalResultEntity.list != null && finalResultEntity.list.size() != 0) {
                DialogUtils.showCustomDialog(FenleiNewListActivity2.this,
                        "即将离开此界面,是否保存已修改的选项?", "保存", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Runs before the result is set, so any checked child not yet in
                                // list_result is added to the returned entity.
                                printAllChecked();
                                setResult(RESULT_OK, getIntent().putExtra("INTENT_ENTITY", finalResultEntity));
                                finish();
                            }
                        }, "不保存", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancels with no data, so edits made on this screen are not
                                // passed back.
                                setResult(RESULT_CANCELED);
                                finish();
                            }
                        }, true);
                return;
            }
        }
        toast("请选择至少一种分类!");
    }

    /**
     * Matches on parent_id2, the field initHeadShow copies into type_id_list_old, with a linear
     * scan of list_result.
     */
    public boolean checkHasChecked(String child_id) {
        for (FenleiNewResultBaseEntity baseEntity : list_result) {
            if (baseEntity.parent_id2.equals(child_id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the first result entry for child_id, and only when isChecke is false, meaning the
     * child was just unchecked.
     */
    public void clearDeltedListResult(String child_id, boolean isChecke) {
        for (FenleiNewResultBaseEntity baseEntity : list_result) {
            if (baseEntity.parent_id2.equals(child_id) && !isChecke) {
                list_result.remove(baseEntity);
                // Leaving right after remove stops the for-each from going on over a list it has
                // just changed, which would throw ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * list_result becomes the same list object as finalResultEntity.list, so later additions in
     * printAllChecked change the entity directly. type_id_list_old is rebuilt from that list.
     */
    public void initHeadShow() {
        // The logged size is the old list_result's, since the reassignment happens on the next
        // line.
        Log.e("jdoe", "调用了 : initHeadShow" + list_result.size());
        list_result = finalResultEntity.list;
        type_id_list_old.clear();
        for (int i = 0; i < list_result.size(); i++) {
            FenleiNewResultBaseEntity baseEntity = list_result.get(i);
            type_id_list_old.add(baseEntity.parent_id2);
            Log.e("jdoe", baseEntity.parent_id + ":" + baseEntity.parent_id2 + ":" + baseEntity.id + ":" + baseEntity.name);
        }

        //显示已选择
        now_head_str = "当前已选择:";
        // Names are appended with a trailing separator each: entries named A and B give "当前已选择:A /
        // B / ".
        for (FenleiNewResultBaseEntity baseEntity : list_result) {
            now_head_str += baseEntity.name;
            now_head_str += " / ";
        }
        headView.setVisibility(View.VISIBLE);
        headView.setText(now_head_str);
    }

    /**
     * Walks only the top-level entries and their direct children, appending each checked child
     * that has no entry yet. It never removes entries, so unchecking relies on
     * clearDeltedListResult having run first.
     */
    public void printAllChecked() {
        for (int i = 0; i < list_data.size(); i++) {
            FenleiListEntity listEntity = list_data.get(i);
            if (listEntity.child_list != null) {
                for (int j = 0; j < listEntity.child_list.size(); j++) {
                    FenleiListEntity sonEntity = listEntity.child_list.get(j);
                    if (sonEntity.isChecked) {
                        if (!checkHasChecked(sonEntity.id)) {
                            list_result.add(new FenleiNewResultBaseEntity(listEntity.id, sonEntity.id, "", sonEntity.type_name));
                        }
                    }
                }
            }
        }
        // Keeps the entity pointing at the list just updated, so a later save returns these
        // additions.
        finalResultEntity.list = list_result;

        setAllCheckedShow();

    }

    /**
     * Rebuilds the same header text as initHeadShow, but leaves type_id_list_old untouched.
     */
    public void setAllCheckedShow() {


        //显示已选择
        now_head_str = "当前已选择:";
        for (FenleiNewResultBaseEntity baseEntity : list_result) {
            now_head_str += baseEntity.name;
            now_head_str += " / ";
        }
        headView.setVisibility(View.VISIBLE);
        headView.setText(now_head_str);

    }

    public boolean hasLoadId1(String id1) {
        // An empty list returns false at once; otherwise a linear scan looks for an equal id.
        if (has_load_id1.size() == 0) {
            return false;
        } else {
            for (String str_id1 : has_load_id1) {
                if (id1.equals(str_id1)) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setChildClick(String child_id) {
        // With three entries stored, tapping one of those three still goes through, so it can be
        // unchecked; tapping any other child shows the limit dialog and changes nothing.
        if (finalResultEntity != null && finalResultEntity.list != null && finalResultEntity.list.size() >= 3) {
            if (!checkHasChecked(child_id)) {
                DialogUtils.showDialog(getThisActivity(), "最多可选择三种分类!", "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                return;
            }
        }
        // Only second-level children are searched and only the first match is toggled; an id found
        // nowhere changes nothing.
        for (int i = 0; i < list_data.size(); i++) {
            FenleiListEntity listEntity = list_data.get(i);
            if (listEntity.child_list != null) {
                for (int j = 0; j < listEntity.child_list.size(); j++) {
                    FenleiListEntity sonEntity = listEntity.child_list.get(j);
                    if (child_id.equals(sonEntity.id)) {
                        sonEntity.isChecked = !sonEntity.isChecked;
                        // Order matters: the entry is removed if the child was just unchecked, the
                        // list is rebound so the checkbox images update, and then printAllChecked
                        // adds a newly checked child and refreshes the header.
                        clearDeltedListResult(child_id, sonEntity.isChecked);
                        recyclerAdapter.setData(list_data);
                        printAllChecked();
                        return;
                    }
                }
            }
        }
    }
}
