/*
 * Lets the user pick categories from a three-level tree that is fetched from the server a level at
 * a time, then returns the picks to the caller. The first level loads on start. Expanding a first-
 * or second-level row calls back through FenleiRefreshInterface, which fetches that node's
 * children once, grafts them into list_data, and hands the whole tree back to the root adapter.
 * Tapping a third-level item toggles its isChecked flag; list_result is then pruned, re-collected
 * from the tree and shown in the header. Saving puts finalResultEntity into the result intent
 * under INTENT_ENTITY; leaving without saving returns RESULT_CANCELED.
 */
package com.briveto.paigong.modules.fenlei;

import android.graphics.drawable.Drawable;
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
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

import java.util.ArrayList;

public class FenleiNewListActivity extends BaseActivity {

    /**
     * Header line listing the names of the selected items; initHeadShow and setAllCheckedShow
     * rewrite it.
     */
    TextView headView;
    RecyclerView recyclerView;
    FenleiNewListAdapter recyclerAdapter;

    //已经加载过的第一节点
    ArrayList<String> has_load_id1 = new ArrayList<>();
    //已经加载过的第二节点
    ArrayList<String> has_load_id2 = new ArrayList<>();// 已经有数据的id

    //当前数据源
    ArrayList<FenleiListEntity> list_data = new ArrayList<>();
    //当前选择结果
    ArrayList<FenleiNewResultBaseEntity> list_result = new ArrayList<>();
    //当前最终结果
    FenleiNewResultEntity finalResultEntity = new FenleiNewResultEntity();

    //传入参数
    static ArrayList<String> type_id_list_old = new ArrayList<>();//保存进入前的所有选择id

    //视图相关
    String now_head_str = "当前已选择:";//列表头部的文字，用于显示当前选择
    /**
     * Bottom save button; it runs the same confirm-and-save dialog as the title bar's right
     * button.
     */
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fenlei_new_listview);

        // initTitle and initViews only wire the views; data arrives later from the request that
        // initData starts at the end of initViews.
        initTitle();
        initViews();
    }

    /**
     * The back text runs the same save-or-discard prompt as the system back key, while the right
     * button asks for confirmation and then saves.
     */
    private void initTitle() {
        TitleBar title_bar = findViewById(R.id.title_bar);
        title_bar.setTitle("选择类别");
        title_bar.setBackTxt("完成");
        title_bar.setRightBtnText("保存");
        title_bar.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showCustomDialog(FenleiNewListActivity.this, "确定保存已修改的信息吗?", "保存并离开", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The caller's own intent is reused, so any extras it came with go back
                        // alongside INTENT_ENTITY. finalResultEntity already reflects every toggle
                        // because printAllChecked runs after each one.
                        setResult(RESULT_OK, getIntent().putExtra("INTENT_ENTITY", finalResultEntity));
                        finish();
                    }
                }, "点错了", (View.OnClickListener) null, true);

            }
        });
        title_bar.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back2parent();
            }
        });
    }

    private void initViews() {
        // This must run before initHeadShow, which reads this entity's list. The caller has to
        // pass a FenleiNewResultEntity under INTENT_ENTITY; if getExtras() returns null, this line
        // throws.
        finalResultEntity = (FenleiNewResultEntity) getIntent().getExtras().get("INTENT_ENTITY");
        button = findViewById(R.id.layout_fenlei_new_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showCustomDialog(FenleiNewListActivity.this, "确定保存已修改的信息吗?", "保存并离开", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK, getIntent().putExtra("INTENT_ENTITY", finalResultEntity));
                        finish();
                    }
                }, "点错了", (View.OnClickListener) null, true);
            }
        });
        headView = findViewById(R.id.layout_fenlei_new_listview_head);
        // Needs headView, found just above, and finalResultEntity, set at the top of this method.
        // It also fills the static type_id_list_old that network2GetList3 uses to pre-check items.
        initHeadShow();// 初始化头
        recyclerView = findViewById(R.id.layout_fenlei_new_listview_1);
        // These three callbacks are the only path from the rows back to this activity: first-level
        // expand, second-level expand, and third-level toggle.
        recyclerAdapter = new FenleiNewListAdapter(this, new FenleiRefreshInterface() {
            @Override//标题全局刷新接口
            public void refrshTitle(String id) {
                Log.e("devlog", "refrshTitle id is " + id);
                //网络刷新
                if (!hasLoadId1(id)) {
                    network2GetList2(id);
                }
            }

            @Override// 标题子类全局刷新接口
            public void refrshTitleSecond(String id) {
                Log.e("devlog", "refrshTitleSecond id is " + id);
                //网络刷新
                if (!hasLoadId2(id)) {
                    network2GetList3(id);
                }
            }

            @Override
            public void clickTitleChild(String id) {
                Log.e("devlog", "you clicked id is " + id);
                //选择刷新
                setChildClick(id);
            }
        });
        // With stable ids on, the adapters report each row's position as its id.
        recyclerAdapter.setHasStableIds(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(recyclerAdapter);
        //添加分隔线并自定义
        DividerItemDecoration deco = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.shape_spacing_line_white);
        deco.setDrawable(drawable);
        recyclerView.addItemDecoration(deco);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Called last so that recyclerAdapter exists when the response callback passes it the
        // first level.
        initData();
    }

    private void initData() {
        //加载第一级分类数据
        network2GetList1();
    }

    /**
     * Fetches the top level with the fixed id "0". On success, the adapter and list_data receive
     * the same list object.
     */
    private void network2GetList1() {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedTypeRequest("0"), new NormalStringInterface() {
            @Override
            public void click(String response) {
                DialogUtils.dismissProgress();
                FenleiListEntity result = GsonUtils.createGson().fromJson(response, FenleiListEntity.class);
                if (result.success()) {
                    recyclerAdapter.setData(result.data);
                    // This is the same object as the adapter's mList, so later grafts into
                    // list_data change what the adapter binds.
                    list_data = result.data;
                } else {
                    toast("未查询到数据!");
                }
            }
        });
    }

    /**
     * Loads the second level under first-level node id. An empty answer counts as no data and the
     * id is not recorded, so the next expand asks the server again. Only a non-empty answer marks
     * the id as loaded.
     */
    private void network2GetList2(final String id) {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedTypeRequest(id), new NormalStringInterface() {
            @Override
            public void click(String response) {
                DialogUtils.dismissProgress();
                FenleiListEntity result = GsonUtils.createGson().fromJson(response, FenleiListEntity.class);
                if (result.success()) {
                    if (result.data.size() == 0) {
                        toast("未查询到数据!");
                        return;
                    }
                    has_load_id1.add(id);//声明加载过这个
                    addChildData2Entity(id, result.data);
                } else {
                    toast("未查询到数据!");
                }
            }
        });
    }

    /**
     * Works like network2GetList2 one level down, but records into has_load_id2. It also
     * pre-checks each returned item whose id is in type_id_list_old, so selections made before
     * entering show as ticked.
     */
    private void network2GetList3(final String id) {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedTypeRequest(id), new NormalStringInterface() {
            @Override
            public void click(String response) {
                DialogUtils.dismissProgress();
                FenleiListEntity result = GsonUtils.createGson().fromJson(response, FenleiListEntity.class);
                if (result.success()) {
                    if (result.data.size() == 0) {
                        toast("未查询到数据!");
                        return;
                    }
                    has_load_id2.add(id);//声明加载过这个
                    for (FenleiListEntity f
                            : result.data) {
                        // This loop variable hides the method parameter only inside the loop; the
                        // call after it still passes the requested parent id.
                        for (String id
                                : type_id_list_old) {
                            if (id.equals(f.id)) {
                                //如果匹配了
                                f.isChecked = true;
                            }
                        }
                    }
                    addChildData2Entity(id, result.data);
                } else {
                    toast("未查询到数据!");
                }
            }
        });
    }

    //添加子节点数据
    public void addChildData2Entity(String id, ArrayList<FenleiListEntity> data) {
        // Checks each first-level id, then that node's children, and stores data as the child list
        // of the first match. The inner break only ends the scan of one node's children, so the
        // outer loop keeps going. Example: for a second-level id under the third first-level node,
        // nodes one and two are checked and their children scanned first.
        for (int i = 0; i < list_data.size(); i++) {
            FenleiListEntity entity = list_data.get(i);
            if (entity.id.equals(id)) {
                entity.child_list = data;
                break;
            }

            if (entity.child_list != null)
                for (int j = 0; j < entity.child_list.size(); j++) {
                    FenleiListEntity child_entity = entity.child_list.get(j);
                    if (child_entity.id.equals(id)) {
                        child_entity.child_list = data;
                        break;
                    }
                }
        }
        // Handing back the whole tree makes both adapter levels rebind, which shows the new
        // children.
        recyclerAdapter.setData(list_data);
    }

    /**
     * Walks all three levels for a third-level item with this id, flips its isChecked, then syncs
     * list_result; the return limits this to the first match. Order matters: clearDeltedListResult
     * prunes before printAllChecked runs, and printAllChecked only adds, so an unticked item
     * leaves the result.
     */
    public void setChildClick(String id) {
        for (int i = 0; i < list_data.size(); i++) {
            FenleiListEntity entity = list_data.get(i);

            if (entity.child_list != null)
                for (int j = 0; j < entity.child_list.size(); j++) {
                    FenleiListEntity child_entity = entity.child_list.get(j);
                    if (child_entity.child_list != null)
                        for (int k = 0; k < child_entity.child_list.size(); k++) {
                            FenleiListEntity child_list_entity = child_entity.child_list.get(k);
                            if (id.equals(child_list_entity.id)) {
                                child_list_entity.isChecked = !child_list_entity.isChecked;
                                //此处需要对已存在的需要相应的改动
                                clearDeltedListResult(id, child_list_entity.isChecked);
                                recyclerAdapter.setData(list_data);
                                printAllChecked();
                                return;
                            }
                        }
                }
        }
    }

    //清除缓存数据
    public void clearDeltedListResult(String id, boolean isChecked) {
        // Removes the first result entry with this id, and only when the item was just unticked; a
        // tick leaves list_result alone for printAllChecked to add. The break right after remove
        // ends the for-each before its iterator advances again.
        for (FenleiNewResultBaseEntity entity
                : list_result) {
            if (entity.id.equals(id) && !isChecked) {
                list_result.remove(entity);
                break;
            }
        }
    }

    //打印最终选择结果
    public void printAllChecked() {
        // This collects rather than prints. Each ticked third-level item not yet in list_result is
        // appended with its first- and second-level ancestor ids and its type_name. Entries for
        // items that are not in the loaded tree, such as those carried in from the caller, stay
        // untouched.
        for (int i = 0; i < list_data.size(); i++) {
            FenleiListEntity entity = list_data.get(i);

            if (entity.child_list != null)
                for (int j = 0; j < entity.child_list.size(); j++) {
                    FenleiListEntity child_entity = entity.child_list.get(j);
                    if (child_entity.child_list != null)
                        for (int k = 0; k < child_entity.child_list.size(); k++) {
                            FenleiListEntity child_list_entity = child_entity.child_list.get(k);
                            if (child_list_entity.isChecked) {
                                //如果被选中了
                                if (!checkHasChecked(child_list_entity.id)) {
                                    list_result.add(new FenleiNewResultBaseEntity(entity.id, child_entity.id, child_list_entity.id, child_list_entity.type_name));
                                }
                            }
                        }
                    }
                }
        //更新最终结果
        finalResultEntity.list = list_result;
        // The result list was attached to finalResultEntity just above, so the header and the
        // saved entity show the same selection.
        setAllCheckedShow();
    }

    //缓存结果判断,true说明已存在
    public boolean checkHasChecked(String id) {

        // Linear search of list_result by item id; it keeps a duplicate id in the tree from adding
        // a second entry.
        for (FenleiNewResultBaseEntity f
                : list_result) {
            if (f.id.equals(id)) {
                return true;
            }
        }

        return false;
    }

    //返回时询问是否保存
    @Override
    public void onBackPressed() {
        // The hardware back key gets the same prompt as the title bar's back text.
        back2parent();
    }

    public void back2parent() {
        // Save re-collects the ticks into finalResultEntity before returning it; "不保存" sets
        // RESULT_CANCELED with no data.
        DialogUtils.showCustomDialog(this, "即将离开此界面,是否保存已修改的选项?", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printAllChecked();
                setResult(RESULT_OK, getIntent().putExtra("INTENT_ENTITY", finalResultEntity));
                finish();
            }
        }, "不保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }, false);
    }

    /**
     * Rebuilds the header from scratch, appending each result name followed by " / ". Example:
     * names A and B give "当前已选择:A / B / "; an empty list leaves only the prefix.
     */
    public void setAllCheckedShow() {
        now_head_str = "当前已选择:";
        for (FenleiNewResultBaseEntity entity
                : list_result) {
            now_head_str += entity.name;
            now_head_str += " / ";
        }
        headView.setVisibility(View.VISIBLE);
        headView.setText(now_head_str);
    }

    //初始化head显示
    public void initHeadShow() {
        // Logs the size of the field's initial empty list, because the entity's list replaces it
        // on the next line.
        Log.e("devlog", "调用了 : initHeadShow" + list_result.size());
        // From here, list_result and finalResultEntity.list are the same list object, so edits
        // through one are seen through the other. The incoming list must be non-null.
        list_result = finalResultEntity.list;
        // type_id_list_old is static, so it is cleared first to drop ids left by an earlier
        // instance. Each existing result id is then recorded for pre-checking in network2GetList3.
        type_id_list_old.clear();

        //记录并打印旧数据
        for (int i = 0; i < list_result.size(); i++) {
            FenleiNewResultBaseEntity entity = list_result.get(i);
            type_id_list_old.add(entity.id);
            Log.e("devlog", entity.parent_id + ":" + entity.parent_id2 + ":" + entity.id + ":" + entity.name);
        }
        //显示当前数据
        now_head_str = "当前已选择:";
        for (FenleiNewResultBaseEntity entity
                : list_result) {

            now_head_str += entity.name;
            now_head_str += " / ";
        }

        headView.setVisibility(View.VISIBLE);
        headView.setText(now_head_str);
    }

    //判断第一级节点是否已加载过子数据
    public boolean hasLoadId1(String id) {
        //加载规则是已经加入过的就不加了
        if (has_load_id1.size() == 0) {
            // Empty-list shortcut; the loop below would also return false.
            return false;
        }
        for (String ids
                : has_load_id1) {
            if (id.equals(ids)) {
                return true;
            }
        }

        return false;
    }

    //判断第二级节点是否已加载过子数据
    public boolean hasLoadId2(String id) {
        //加载规则是已经加入过的就不加了
        if (has_load_id2.size() == 0) {
            // Same lookup as hasLoadId1, against the second-level record.
            return false;
        }
        for (String ids
                : has_load_id2) {
            if (id.equals(ids)) {
                return true;
            }
        }

        return false;
    }
}
