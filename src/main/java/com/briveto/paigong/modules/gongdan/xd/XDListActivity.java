/*
 * Lets the user pick, from the people listed for one need, who gets xd and who gets js, then
 * charges for the xd picks and returns the result to the caller. initViews reads the need's id and
 * unit price from the launching intent, and getNetWorkData loads rows whose xd and js flags the
 * adapter toggles in place. On confirm, collectSelected turns those flags into the two id lists,
 * showPayDialog prices them and opens the pay screen, and its result arrives through
 * onActivityResult. submitAddNeedAgain then posts the payment, records the returned order and
 * finishes with the chosen ids as the result.
 */
package com.briveto.paigong.modules.gongdan.xd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseListActivity;
import com.briveto.paigong.entity.BaojiaListEntity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.GongdanDetailGotEntity;
import com.briveto.paigong.entity.PayMsgResultEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

import java.util.ArrayList;

public class XDListActivity extends BaseListActivity<BaojiaListEntity> {
    GongdanDetailGotEntity detailEntity;
    /**
     * needId and unitPrice are copied from the detail entity in initViews. needId keys the list
     * request, and unitPrice is a decimal string multiplied by the xd count.
     */
    String needId = "";
    String unitPrice = "";
    /**
     * Rebuilt from the row flags by collectSelected on confirm, and read by markCheckedEntries
     * when a page loads so that earlier picks stay ticked.
     */
    ArrayList<String> xdSelectedIds = new ArrayList<>();
    ArrayList<String> jsSelectedIds = new ArrayList<>();
    /**
     * Holds only the rows of the latest successful response, because each load replaces it. It is
     * used to look up the first xd person's name.
     */
    ArrayList<BaojiaListEntity> baojiaList = new ArrayList<>();
    Button confirmButton;
    TitleBar titleBar;
    /**
     * Filled in by showPayDialog. totalFeeText is also sent with the payment request, so both use
     * the same formatted amount.
     */
    int personCount = 0;
    double totalPrice = 0;
    String totalFeeText = "";
    /**
     * Text the pay screen returns under INTENT_KEY. It is posted with the payment and also handed
     * back to the caller.
     */
    String pickedIdsText = "";
    String newOrderId = "";
    XDListAdapter adapter;

    /**
     * The caller receives the result with request code 7. The entity travels under INTENT_ENTITY,
     * which is the key initViews reads back.
     */
    public static void start(Activity activity, GongdanDetailGotEntity detailEntity) {
        Intent intent = new Intent(activity, XDListActivity.class);
        intent.putExtra("INTENT_ENTITY", detailEntity);
        activity.startActivityForResult(intent, 7);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_xd_list);
        // initViews runs before loading because it sets needId, the list view and the adapter, and
        // getNetWorkData and the base class rely on them.
        initViews();
        network(true);
    }

    @Override
    protected String setNullHintString() {
        return "暂无数据";
    }

    /**
     * Only turns flags on: a row whose feed_uid is in a list gets the matching flag, and other
     * rows keep whatever the parser set. For example, if xdSelectedIds is ["a"] and jsSelectedIds
     * is empty, the row with feed_uid "a" gets is_xd_checked and nothing else changes. The entity
     * itself is returned so the call can be chained.
     */
    private BaojiaListEntity markCheckedEntries(BaojiaListEntity entity) {
        for (BaojiaListEntity baojiaListEntity : entity.data) {
            if (xdSelectedIds != null && xdSelectedIds.size() != 0) {
                for (String s : xdSelectedIds) {
                    if (s.equals(baojiaListEntity.feed_uid)) {
                        baojiaListEntity.is_xd_checked = true;
                    }
                }
            }

            if (jsSelectedIds != null && jsSelectedIds.size() != 0) {
                for (String s : jsSelectedIds) {
                    if (s.equals(baojiaListEntity.feed_uid)) {
                        baojiaListEntity.is_js_checked = true;
                    }
                }
            }
        }
        return entity;
    }

    /**
     * When the user saves, the comma-joined xd ids are returned only if at least one is selected.
     * Both buttons finish the screen.
     */
    private void showSaveDialog() {
        DialogUtils.showCustomDialog(this, "您共选择了 " + xdSelectedIds.size() + " 人,是否保存选择?", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xdSelectedIds != null && xdSelectedIds.size() != 0) {
                    setResult(RESULT_OK, getIntent().putExtra("INTENT_KEY", joinXdIds()));
                }
                finish();
            }
        }, "不保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pay screen's result is handled here, and its data is read without a null check
        // once RESULT_OK arrives.
        if (Activity.RESULT_OK == resultCode && requestCode == 1004) {
            pickedIdsText = data.getStringExtra("INTENT_KEY");
            submitAddNeedAgain();
        }
    }

    /**
     * With ids "3,7" and a unitPrice of "12.5", personCount becomes 2 and totalPrice 25.0. The
     * jsIds argument is not read here.
     */
    private void showPayDialog(String ids, String jsIds) {
        // Empty ids return silently, with no dialog.
        if (TextUtils.isEmpty(ids)) return;
        String[] strings = ids.split(",");
        personCount = strings.length;
        Log.e("zhuxu", ids + " : " + personCount);
        if (TextUtils.isEmpty(unitPrice)) {
            DialogUtils.showDialog(getThisActivity(), "数据错误,请检查后再试!", "知道了", null);
            return;
        }
        // Float.parseFloat throws NumberFormatException if unitPrice is not numeric. The product
        // is widened to double.
        totalPrice = personCount * Float.parseFloat(unitPrice);
        Log.e("zhuxu", ids + " : " + personCount + " : " + totalPrice + " : " + unitPrice);
        totalFeeText = AppUtils2.formatDecimal(totalPrice);
        // The payment screen reports back through onActivityResult with request code 1004
        ActivityNavigator.openPayInputWithKeys(getThisActivity(),
                "续单费用:" + totalFeeText + "元",
                totalFeeText + "",
                "<font color=\"#444444\">" + detailEntity.need_name + "</font>, 单价:<font color=\"#444444\">" + detailEntity.unit_price + "</font>元"
                , "<font color=\"#444444\">" + getFirstFeedUsername() + "</font>等<font color=\"#444444\">" + personCount + "</font>人",
                1004);
    }

    /**
     * Returns the name of the row whose feed_uid matches the first xd id, or "" if none of the
     * latest rows match. It needs at least one xd id, because get(0) throws on an empty list.
     */
    private String getFirstFeedUsername() {
        for (BaojiaListEntity baojiaListEntity : baojiaList) {
            if (baojiaListEntity.feed_uid.equals(xdSelectedIds.get(0))) {
                return baojiaListEntity.feed_username;
            }
        }
        return "";
    }

    /**
     * Joins the ids with commas, so ["3", "7"] becomes "3,7". The list must be non-empty, because
     * get(0) throws IndexOutOfBoundsException.
     */
    private String joinJsIds() {
        String result = "" + jsSelectedIds.get(0);
        for (int i = 1; i < jsSelectedIds.size(); i++) {
            String s = jsSelectedIds.get(i);
            result += ",";
            result += s;
        }
        return result;
    }

    /**
     * Same joining as joinJsIds, with the same non-empty precondition.
     */
    private String joinXdIds() {
        String result = "" + xdSelectedIds.get(0);
        for (int i = 1; i < xdSelectedIds.size(); i++) {
            String s = xdSelectedIds.get(i);
            result += ",";
            result += s;
        }
        return result;
    }

    /**
     * Both lists are cleared first so that a second confirm does not add ids twice. Ids keep the
     * order the rows have in mList.
     */
    private void collectSelected() {
        jsSelectedIds.clear();
        xdSelectedIds.clear();

        for (BaojiaListEntity baojiaListEntity : mList) {
            if (baojiaListEntity.is_xd_checked) {
                xdSelectedIds.add(baojiaListEntity.feed_uid);
            }

            if (baojiaListEntity.is_js_checked) {
                jsSelectedIds.add(baojiaListEntity.feed_uid);
            }
        }
    }

    /**
     * Posts the pay-screen text together with the same totalFeeText shown to the user. A failure
     * response only shows its info message and leaves the screen open.
     */
    private void submitAddNeedAgain() {
        DialogUtils.showDefaultProgress(getThisActivity());
        NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(RequestFactory.buildPayToWebsiteRequest(
                pickedIdsText,
                totalFeeText), new NormalStringInterface() {
            @Override
            public void click(String json) {
                DialogUtils.dismissProgress();
                // The JSON is parsed twice: first as Base to check success, then as
                // PayMsgResultEntity to read the new order id from data.
                Base basic = GsonUtils.createGson().fromJson(json, Base.class);
                if (basic.success()) {
                    PayMsgResultEntity result = GsonUtils.createGson().fromJson(json, PayMsgResultEntity.class);
                    newOrderId = result.data;
                    UserSession.getInstance().submitPayNeed(newOrderId, needId, "add_need_again");
                    // Returns the pay text, the xd ids and the js ids under three separate keys.
                    // Both join calls are safe here because confirm only proceeds with non-empty
                    // lists.
                    setResult(RESULT_OK,
                            getIntent().putExtra("INTENT_KEY", pickedIdsText)
                                    .putExtra("INTENT_KEY_2", joinXdIds())
                                    .putExtra("INTENT_KEY_3", joinJsIds()));
                    finish();
                } else {
                    AppUtils2.showShortToast(basic.info);
                }
            }
        });
    }

    /**
     * Both buttons set the xd and js flags together on every loaded row, which keeps the adapter's
     * rule that an xd pick is also a js pick.
     */
    private void toggleSelectAll() {
        DialogUtils.showCustomDialog(getThisActivity(), "请选择要进行的操作", "全选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (BaojiaListEntity baojiaListEntity : mList) {
                    baojiaListEntity.is_js_checked = true;
                    baojiaListEntity.is_xd_checked = true;
                    adapter.notifyDataSetChanged();
                }
            }
        }, "取消全选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (BaojiaListEntity baojiaListEntity : mList) {
                    baojiaListEntity.is_js_checked = false;
                    baojiaListEntity.is_xd_checked = false;
                    adapter.notifyDataSetChanged();
                }
            }
        }, true);
    }

    private void initViews() {
        // getExtras() is assumed to be non-null, which holds when the screen was opened through
        // start.
        detailEntity = (GongdanDetailGotEntity) getIntent().getExtras().get("INTENT_ENTITY");
        needId = detailEntity.need_id;
        unitPrice = detailEntity.unit_price;
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("选择相关人员");
        titleBar.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightBtnText("一键全选");
        titleBar.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectAll();
            }
        });

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);

        // Both click callbacks do nothing. Selection is read later from the row flags that the
        // adapter writes.
        adapter = new XDListAdapter(this,
                new NormalStringInterface() {
                    @Override
                    public void click(String string) {
                    }
                },
                new NormalStringInterface() {
                    @Override
                    public void click(String string) {

                    }
                });

        pullToRefreshListView.setAdapter(adapter);

        confirmButton = (Button) findViewById(R.id.layout_xd_list_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collecting before validating makes the checks below see the current ticks rather
                // than stale lists.
                collectSelected();

                // The xd check comes first, so the js message appears only when some xd person is
                // already chosen.
                if (xdSelectedIds == null || xdSelectedIds.size() == 0) {
                    toast("请选择续单人员!");
                } else if (jsSelectedIds == null || jsSelectedIds.size() == 0) {
                    toast("请选择结算人员!");
                } else {
                    // This preview total falls back to 0 when the unit price is empty. In that
                    // case showPayDialog then shows the data-error dialog instead of paying.
                    double total = TextUtils.isEmpty(unitPrice) ? 0 : xdSelectedIds.size() * Float.parseFloat(unitPrice);
                    DialogUtils.showCustomDialog(XDListActivity.this,
                            "您共选择了 " + xdSelectedIds.size() + " 人续单<br>共选择了 " + jsSelectedIds.size() + " 人结算<br>" + "共需支付 " + AppUtils2.formatDecimal(total) + "元<br>是否保存选择?", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showPayDialog(joinXdIds(), joinJsIds());
                                }
                            }, "点错了", null, true);

                }
            }
        });
    }

    @Override
    protected void getNetWorkData(int page) {
        DialogUtils.showDefaultProgress(XDListActivity.this);
        // The page number is sent as a string alongside needId.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildDealFeedListRequest(needId, page + ""), new NormalStringInterface() {
            @Override
            public void click(String json) {
                DialogUtils.dismissProgress();

                Base baseEntity = GsonUtils.createGson().fromJson(json, Base.class);
                if (baseEntity.success()) {
                    BaojiaListEntity baojiaListEntity = GsonUtils.createGson().fromJson(json, BaojiaListEntity.class);
                    baojiaList = baojiaListEntity.data;
                    // Previously collected ids are re-applied to the fresh rows before the base
                    // class shows them.
                    initListViewState(markCheckedEntries(baojiaListEntity));
                } else {
                    // On a failed response only the pull-to-refresh indicator is stopped, and the
                    // list keeps its current rows.
                    pullToRefreshListView.onRefreshComplete();
                }
            }
        });
    }
}
