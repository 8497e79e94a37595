/*
 * Lets the user drill down through category levels inside a single list screen, starting from a
 * parent id given at launch. Each tap stores the chosen id and name in resultEntity, raises step
 * and loads the children of that choice into the same adapter. Back, from the title bar or the
 * device, lowers step and shows the previous level again, closing the screen at the first level. A
 * pick at the last level opens the shop list for that category and closes this screen. step is the
 * shared state that decides both which id a request sends and what a tap or a back press does.
 */
package com.briveto.paigong.modules.fenlei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.FenleiListEntity;
import com.briveto.paigong.entity.FenleiResultEntity;
import com.briveto.paigong.entity.IDEntity;
import com.briveto.paigong.interfaces.IDEntityInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.FenleiListAdapter;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

import k.d.n.e.a_2;
import k.d.n.e.c_2;

@a_2(R.layout.layout_normal_list)
public class FenleiSecondActivity extends BaseActivity {

    @c_2(R.id.layout_normal_list)
    private ListView listView;

    /**
     * Collects the chosen id and name for each level as the user goes deeper.
     */
    FenleiResultEntity resultEntity;
    FenleiListAdapter fenleiListAdapter;
    FenleiListEntity stepOneListEntity;
    /**
     * Cached second-level list, so going back from step 2 needs no new request.
     */
    FenleiListEntity stepTwoListEntity;
    String title;
    /**
     * Starts at 1 because start already supplies the first-level id; the largest value reached is
     * 2, since a pick at step 2 leaves the screen.
     */
    int step = 1;

    /**
     * id becomes the first-level parent id and content becomes the title bar text.
     */
    public static void start(Activity activity, String id, String content) {
        Intent intent = new Intent(activity, FenleiSecondActivity.class);
        intent.putExtra("INTENT_KEY", id);
        intent.putExtra("INTENT_KEY_2", content);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Sends the device back key through the same level logic as the title bar button, so it
        // steps up a level instead of always closing.
        back2parent();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Example: at step 2, back sets step to 1 and shows stepTwoListEntity if a response was
     * cached, or fetches it again if not; at step 1 it finishes.
     */
    private void back2parent() {
        if (step > 1) {
            step--;
            if (step == 1) {
                if (stepTwoListEntity != null) {
                    fenleiListAdapter.setData(stepTwoListEntity.data);
                    return;
                } else
                    network2Getdata();
            }
        } else {
            finish();
        }
    }

    private void initViews() {
        resultEntity = new FenleiResultEntity();
        resultEntity.id_type1 = getIntent().getStringExtra("INTENT_KEY");
        title = getIntent().getStringExtra("INTENT_KEY_2");

        initTitle();
        fenleiListAdapter = new FenleiListAdapter(this);
        fenleiListAdapter.setListener(new IDEntityInterface() {
            @Override
            public void click(IDEntity t) {
                initDataByChoose(t);
            }
        });
        listView.setAdapter(fenleiListAdapter);
        // The first request uses step 1, so it loads the children of the launch id.
        network2Getdata();
    }

    private void initDataByChoose(IDEntity t) {
        switch (step) {
            case 0: {
                resultEntity.id_type1 = t.id;
                resultEntity.str_type1 = t.content;
                if ("-1".equals(t.id)) {
                    setResult(-1, getIntent().putExtra("INTENT_ENTITY", resultEntity));
                    finish();
                }
                resultEntity.id_type2 = "";
                resultEntity.str_type2 = "";
                step++;
                network2Getdata();
            }
            break;
            case 1: {
                // Second-level pick: store it, move to step 2, then load its children using
                // id_type2.
                resultEntity.id_type2 = t.id;
                resultEntity.str_type2 = t.content;
                step++;
                network2Getdata();
            }
            break;
            case 2: {
                // Last-level pick: nothing more is loaded; the shop list opens with the
                // third-level name and id.
                resultEntity.id_type3 = t.id;
                resultEntity.str_type3 = t.content;
                ActivityNavigator.openShopListByFields(this, resultEntity.str_type3, resultEntity.id_type3);
                finish();
            }
            break;
        }
    }

    private void initTitle() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(title);
        titleBar.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back2parent();
            }
        });
    }

    private void network2Getdata() {
        DialogUtils.showDefaultProgress(this);
        // Captured so that a response arriving after back or a further tap, once step has changed,
        // can be told apart.
        final int requestStep = step;
        // Parent id per level: step 0 sends "0", step 1 sends id_type1, step 2 sends id_type2.
        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildGoodsTypeRequest(step == 0 ? "0" :
                        (step == 1 ? resultEntity.id_type1 : resultEntity.id_type2)
                ), new NormalStringInterface() {
                    @Override
                    public void click(String result) {
                        // The dialog is dismissed before the stale check, so a dropped response
                        // still clears the progress dialog.
                        DialogUtils.dismissProgress();
                        if (requestStep != step) {
                            return;
                        }
                        // The response is parsed twice: first as Base to check success, then as
                        // FenleiListEntity for the list data.
                        Base base = GsonUtils.createGson().fromJson(result, Base.class);
                        if (base.success()) {
                            FenleiListEntity fenleiListEntity = GsonUtils.createGson().fromJson(result, FenleiListEntity.class);
                            // Step is captured when the request is sent, and a response for a
                            // level no longer shown is dropped. Step 2 results are not cached.
                            if (step == 0) {
                                stepOneListEntity = fenleiListEntity;
                            } else if (step == 1) {
                                stepTwoListEntity = fenleiListEntity;
                            }
                            fenleiListAdapter.setData(fenleiListEntity.data);
                        } else {
                            // A failed result leaves the list showing the previous level's data,
                            // while step has already moved on.
                            toast("未查询到数据!");
                        }
                    }
                });
    }

}
