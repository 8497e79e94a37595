/*
 * Shows one work order to whichever party opens it, the user who posted the need or the shop that
 * took it, and runs that party's actions on it: apply for settlement, settle, refund, delete,
 * renew, accept or reject additions and deductions, call and share. initViews reads the order ids
 * and calls loadDetail, whose response goes to bindDetail for the buttons and timeline and starts
 * loadDeduction, which in turn starts loadAddition. Payment steps open a password screen for a
 * result, and onActivityResult stores the password and picks the next network call by request
 * code. Most calls end by calling loadDetail again, and callbacks share detailResult,
 * advanceAmount, payOrderNo and the two role flags.
 */
package com.briveto.paigong.modules.gongdan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.l1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.h_2;
import com.scwang.smartrefresh.layout.g.d_2;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.ShareHelper;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.GongdanDetailGotEntity;
import com.briveto.paigong.entity.GongdanStepListEntity;
import com.briveto.paigong.entity.PayMsgResultEntity;
import com.briveto.paigong.entity.ZJEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.gongdan.jiesuan.GDJiesuanResultDialogActivity;
import com.briveto.paigong.modules.gongdan.kczj.KCZJDialogActivity;
import com.briveto.paigong.modules.gongdan.kczj.KCZJListAtctivity;
import com.briveto.paigong.modules.gongdan.xd.XDListActivity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AlertHelper;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.DialogUtils2;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.PhotoHelper;
import com.briveto.paigong.views.TitleBar;
import e.h.b.d.a_2;

import java.util.ArrayList;

/**
 * Views are bound once in findView. The remaining fields hold per-order state written by network
 * callbacks. detailResult stays null until the first successful detail response, so every handler
 * that reads detailResult.data needs a load to have succeeded first.
 */
public class GongdanDetailGotActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private TitleBar titleBar;
    private ImageView shopAvatar;
    /**
     * Rebuilt newest-first by bindDetail and handed to stepAdapter. clearSteps empties it before
     * each reload so old steps are not shown while the request runs.
     */
    ArrayList<GongdanStepListEntity> stepList = new ArrayList<>();
    private TextView shopNameText;
    private TextView statusText;
    private TextView nameText;
    private TextView orderSnText;
    private TextView categoryText;
    private TextView priceText;
    private TextView typeText;
    private TextView priceBTitleText;
    private TextView priceBText;
    private ListView stepListView;
    private TextView actionButton;
    private TextView deleteButton;
    private TextView applySettleButton;
    private TextView settleButton;

    GongdanStepListAdapter stepAdapter;

    /**
     * orderId (extra INTENT_KEY) and secondaryId (extra INTENT_KEY_2) are both sent with the
     * detail request. An empty orderId ends the screen in initViews.
     */
    String orderId;
    String secondaryId;
    /**
     * Taken from extra INTENT_KEY7. When it is non-empty, it is passed once to setRead.
     */
    String readId;

    private TextView xdButton;
    private TextView kcButton;
    private TextView tdButton;
    private TextView zjButton;

    /**
     * Latest addition, request type "1", parsed in loadAddition. A failed later request only hides
     * its box, so an earlier value stays here and can still be shown in the confirm dialog.
     */
    ZJEntity addFeeInfo;
    /**
     * Latest deduction, request type "2", parsed in loadDeduction. Like addFeeInfo, it keeps its
     * last good value when a later request fails.
     */
    ZJEntity deductInfo;

    private LinearLayout serviceFeeLayout;
    private View serviceFeeView;

    private LinearLayout addFeeLayout;
    private LinearLayout deductLayout;

    private LinearLayout addFeeTitleLayout;
    private LinearLayout deductTitleLayout;

    private LinearLayout addFeeRightLayout;
    private LinearLayout deductRightLayout;
    private LinearLayout addFeeContainer;
    private LinearLayout deductContainer;

    private TextView addFeeText;
    private TextView deductText;

    private TextView phoneText;

    /**
     * Assigned on every response that reports success, even one whose data is empty. loadDetail
     * then checks data.id before treating it as loaded.
     */
    GongdanDetailGotEntity detailResult;

    /**
     * Overwritten from the result intent just before each payment or password check, so it always
     * holds the most recently entered password.
     */
    String passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gongdan_detail_got);
        // findView must run first, because initViews uses stepListView and refreshLayout, which
        // are only bound there.
        findView();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadDetail clears isFirst only after the first good response. Until then, the load
        // started from initViews is the only one, and onResume does not fire a second request.
        if (!isFirst) {
            loadDetail();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004 pays advanceAmount through renewOrder, and on success continues into payAddition.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FOR_1004) {
            passwordInput = data.getStringExtra("INTENT_KEY");
            renewOrder();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FOR_7) {
            passwordInput = data.getStringExtra("INTENT_KEY");
            renewOptionA = data.getStringExtra("INTENT_KEY_2");
            renewOptionB = data.getStringExtra("INTENT_KEY_3");
            // The renewal sends how many continue and what they were paid (count x unit price).
            renewNum = renewOptionA.split(",").length;
            // Example: renewOptionA "3,5,8" splits into three entries, so renewNum is 3. With
            // unit_price "120", 3 × 120.0 = 360.0 is passed to formatDecimal. unit_price must
            // parse as a number, and detailResult must be loaded.
            renewOptionC = AppUtils2.formatDecimal(renewNum * Double.parseDouble(detailResult.data.unit_price));
            payAddition();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FOR_103) {
            passwordInput = data.getStringExtra("INTENT_KEY");
            payDeduction();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FOR_13) {
            // 13 returns the shop uid to settle with. confirmSettlement uses it instead of the
            // shop_uid from the detail.
            shopUid = data.getStringExtra("INTENT_KEY");
            DialogUtils.showAlertDialog(this, "服务商已完成订单,确定后订单将变为完成状态,天工订单将不能续单。\n如您对订单金额有异议，可通过\"扣除\"调整金额。结算后将不能再提交扣除请求\n确定完成订单吗?", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openPayInputForResult(GongdanDetailGotActivity.this, "请输入支付密码，确认结算给工人", "0", REQUEST_CODE_FOR_1003);
                }
            }, "点错了", (View.OnClickListener) null, false);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FOR_12) {
            DialogUtils.showAlertDialog(this, "服务商已完成订单,确定后订单将变为完成状态,天工订单将不能续单。\n如您对订单金额有异议，可通过\"扣除\"调整金额。结算后将不能再提交扣除请求\n确定完成订单吗?", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openPayInputForResult(GongdanDetailGotActivity.this, "请输入支付密码，确认结算给工人", "0", REQUEST_CODE_FOR_1003);
                }
            }, "点错了", (View.OnClickListener) null, false);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FOR_1003) {
            passwordInput = data.getStringExtra("INTENT_KEY");
            verifyPayPassword();
        }
    }

    /**
     * Confirm step shared by the apply-settle button and the action button when the action button
     * reads "申请结算". Only the positive button sends completeWithShop, and the negative one does
     * nothing.
     */
    private void showApplySettleDialog() {
        DialogUtils.showAlertDialog(getThisActivity(), "确定工作完成且申请结算吗?", "申请结算", (View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                completeWithShop();
            }
        }, "点错了", (View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }, true);
    }

    /**
     * Dispatches clicks by view id. Every branch except the call button and default reads
     * detailResult.data, so these clicks need a successful detail load.
     */
    public void GongdanDetailGotClick(View v) {
        boolean b;
        switch (v.getId()) {
            case R.id.layout_gongdan_detaiL_got_fws_parent:
                // Shop types "11" and "12" stop here with a message instead of opening the shop
                // page with shop_id.
                if (detailResult.data.shop_type.equals("11") || detailResult.data.shop_type.equals("12")) {
                    l1.b("该服务商不支持查看主页!");
                    return;
                }
                ActivityNavigator.openFuwushangDetail(this, detailResult.data.shop_id);
                return;
            case R.id.layout_gongdan_detaiL_got_btn_zj:
                // The zj button passes true and the kc button passes false to the same dialog,
                // together with the loaded order data.
                b = true;
                KCZJDialogActivity.start(this, b, detailResult.data);
                return;
            case R.id.layout_gongdan_detaiL_got_btn_kc:
                b = false;
                KCZJDialogActivity.start(this, b, detailResult.data);
                return;
            case R.id.layout_gongdan_detaiL_got_sqjs_tg:
                showApplySettleDialog();
                return;
            case R.id.layout_gongdan_detaiL_got_btn_td:
                // Only the "确定" button sends the refund. "再想想" closes the dialog without a
                // request.
                DialogUtils.showAlertDialog(this, "确定要退单吗?", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refundOrder();
                    }
                }, "再想想", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }, true);
                return;
            case R.id.layout_gongdan_detaiL_got_btn_xd:
                XDListActivity.start(this, detailResult.data);
                return;
            case R.id.layout_gongdan_detaiL_got_btn_jiesuan:
                // Uses request 12, so a RESULT_OK return leads to the final confirm dialog and
                // then the payment password.
                GDJiesuanResultDialogActivity.start(this, orderId, REQUEST_CODE_FOR_12);
                return;
            case R.id.layout_gongdan_detaiL_got_btn_delete:
                DialogUtils.showAlertDialog(this, "确定删除该工单吗?", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteOrder();
                    }
                }, "点错了", (View.OnClickListener) null, false);
                return;
            case R.id.layout_gongdan_detaiL_got_btn:
                // The label is checked first. Otherwise the action depends on status and role:
                // status "2" with the viewer as shop completes the order, status "3" with the
                // viewer as need owner opens the settlement dialog, and any other case does
                // nothing.
                if (actionButton.getText().toString().equals("申请结算")) {
                    showApplySettleDialog();
                    return;
                }
                if (detailResult.data.need_status.equals("2") && detailResult.data.shop_uid.equals(UserSession.getInstance().getUid())) {
                    DialogUtils.showAlertDialog(this, "确定完成并申请结算订单吗?", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            completeOrder();
                        }
                    }, "点错了", (View.OnClickListener) null, false);
                    return;
                } else if (detailResult.data.need_status.equals("3") && detailResult.data.need_uid.equals(UserSession.getInstance().getUid())) {
                    GDJiesuanResultDialogActivity.start(this, orderId, REQUEST_CODE_FOR_12);
                    return;
                } else {
                    return;
                }
            case R.id.layout_fuwushang_detail_bddh_call:
                // phoneText holds the other party's number, filled by bindDetail. An empty value
                // only shows a toast and never dials.
                if (TextUtils.isEmpty(phoneText.getText().toString())) {
                    toast("没有获取到联系人电话!");
                    return;
                } else {
                    ActivityNavigator.dialPhone(this, phoneText.getText().toString());
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Request codes used with startActivityForResult here. Each one selects a branch of
     * onActivityResult, and only RESULT_OK returns act.
     */
    private static final int REQUEST_CODE_FOR_12 = 12;
    private static final int REQUEST_CODE_FOR_13 = 13;
    private static final int REQUEST_CODE_FOR_7 = 7;
    private static final int REQUEST_CODE_FOR_103 = 103;
    private static final int REQUEST_CODE_FOR_1003 = 1003;
    private static final int REQUEST_CODE_FOR_1004 = 1004;

    /**
     * The password is checked before any settlement request is sent. A wrong password shows the
     * server message and reloads, so the screen matches the server again.
     */
    private void verifyPayPassword() {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequest(this, RequestFactory.buildVerifyPayPasswordRequest(passwordInput), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    confirmByAddType();
                } else {
                    toast(base.message());
                    loadDetail();
                }
            }
        });
    }

    /**
     * Button visibility comes from need_status and from whether the current uid equals shop_uid or
     * need_uid. The five action buttons start hidden, and each branch turns back on only what that
     * status and role allow. Delete, apply-settle and settle are set separately below.
     */
    private void bindDetail(GongdanDetailGotEntity data) {
        actionButton.setVisibility(View.GONE);
        xdButton.setVisibility(View.GONE);
        zjButton.setVisibility(View.GONE);
        kcButton.setVisibility(View.GONE);
        tdButton.setVisibility(View.GONE);
        // Status "2" with the viewer as shop: only the zj button is shown.
        if (data.need_status.equals("2") && data.shop_uid.equals(UserSession.getInstance().getUid())) {
            zjButton.setVisibility(View.VISIBLE);
            xdButton.setVisibility(View.GONE);
        } else if (!data.need_status.equals("3") || !data.need_uid.equals(UserSession.getInstance().getUid())) {
            // Status "4": delete is offered to the need owner only. The action button becomes "评价"
            // only while commont_by_need is "0", so it is not offered again once the owner has
            // reviewed.
            if ("4".equals(data.need_status)) {
                xdButton.setVisibility(View.GONE);
                if (UserSession.getInstance().getUid().equals(data.need_uid)) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }

                if (UserSession.getInstance().getUid().equals(data.need_uid) && "0".equals(data.commont_by_need)) {
                    actionButton.setText("评价");
                    actionButton.setVisibility(View.VISIBLE);
                    // This listener opens the review screen with orderId and secondaryId instead
                    // of the dispatcher's settlement logic.
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityNavigator.openPingjiaSubmit(GongdanDetailGotActivity.this, orderId, secondaryId);
                        }
                    });
                } else {
                    actionButton.setVisibility(View.GONE);
                }

            } else {
                actionButton.setVisibility(View.GONE);
                xdButton.setVisibility(View.GONE);
            }
        } else {
            // Status "3" with the viewer as need owner. The action button keeps its current label.
            // advanceAmount is set to the order's advance_payment here, and a later addition
            // acceptance can overwrite it.
            actionButton.setVisibility(View.VISIBLE);
            advanceAmount = data.advance_payment;
            if ("2".equals(data.add_type)) {
                // Renewal is offered only for add_type "2", which is also the only type
                // payAddition accepts.
                xdButton.setVisibility(View.VISIBLE);
            }
        }

        // Sets the role flags used by the addition and deduction boxes. They change only for
        // statuses "2" and "3" when the viewer is one of the parties, and otherwise keep their
        // previous values, false at start.
        if ((data.need_status.equals("2") || data.need_status.equals("3")) && data.need_uid.equals(UserSession.getInstance().getUid())) {
            isShopSide = false;
            isNeedSide = true;
            kcButton.setVisibility(View.VISIBLE);
            if (data.need_status.equals("2")) {
                // Refund is possible only at status "2". At "3" the need owner still gets the kc
                // button but no refund.
                tdButton.setVisibility(View.VISIBLE);
            }
        } else if ((data.need_status.equals("2") || data.need_status.equals("3")) && data.shop_uid.equals(UserSession.getInstance().getUid())) {
            isShopSide = true;
            isNeedSide = false;
            if (data.need_status.equals("3") && data.shop_uid.equals(UserSession.getInstance().getUid())) {
                zjButton.setVisibility(View.VISIBLE);
            }
        }
        statusText.setText(data.getStatusStr());
        nameText.setText(data.need_name);
        categoryText.setText(data.need_type_name + "/" + data.need_type_name2);
        priceText.setText("\uffe5 " + data.price);
        priceText.setVisibility(View.VISIBLE);
        // For add_type "2" the second price row is hidden, along with serviceFeeLayout. That
        // layout is also the view whose click opens the shop page, so the shop link goes away too.
        if (!"2".equals(data.add_type)) {
            priceBText.setText("\uffe5 " + data.price);
            priceBText.setVisibility(View.VISIBLE);
            priceBTitleText.setVisibility(View.VISIBLE);
        } else {
            priceBText.setVisibility(View.GONE);
            priceBTitleText.setVisibility(View.GONE);
            serviceFeeLayout.setVisibility(View.GONE);
            serviceFeeView.setVisibility(View.GONE);
        }

        ImageLoader.loadUrl(AppUtils2.getAppContext(), RequestFactory.normalizeUrl(data.shop_pic), shopAvatar);
        shopNameText.setText(data.getShop_name());

        // 时间线按倒序插入, 最新的步骤在最前
        stepList = new ArrayList<>();
        // Each later timestamp is added only when all earlier ones exist. Example: need_time and
        // feed_time set and deal_time empty gives [feed step, need step].
        if (!TextUtils.isEmpty(data.time.need_time)) {
            stepList.add(0, new GongdanStepListEntity(false, data.time.need_time, "需求已发布"));
            if (!TextUtils.isEmpty(data.time.feed_time)) {
                // The wording comes from checkHasOk on the outer entity detailResult, not on the
                // data argument. The same test picks between "已接单" and "已投标" or "已中标".
                stepList.add(0, new GongdanStepListEntity(false, data.time.feed_time, "服务商 "+data.getShop_name() + (detailResult.checkHasOk() ? " 已接单" : " 已投标")));
                if (!TextUtils.isEmpty(data.time.deal_time)) {
                    stepList.add(0, new GongdanStepListEntity(false, data.time.deal_time, "服务商 "+data.getShop_name() + (detailResult.checkHasOk() ? " 已接单" : " 已中标")));
                    if (!TextUtils.isEmpty(data.time.feed_remove_time)) {
                        stepList.add(0, new GongdanStepListEntity(false, data.time.feed_remove_time, "服务商 "+data.getShop_name() + " 已完成"));
                        if (!TextUtils.isEmpty(data.time.need_remove_time)) {
                            stepList.add(0, new GongdanStepListEntity(false, data.time.need_remove_time, " 订单已确认完成"));
                        }
                    }
                }
            }
        }

        // Marks the newest entry as the current step. get(0) needs at least one step, which means
        // need_time must be non-empty.
        stepList.get(0).isNow = true;
        stepAdapter.setData(stepList);

        // Shows the other party's phone: the shop sees need_tel, and anyone else sees shop_tel.
        phoneText.setText(!data.shop_uid.equals(UserSession.getInstance().getUid()) ? data.shop_tel : data.need_tel);

        // The shop gets a separate apply-settle button at status "2" or "3". It is left out when
        // the visible action button already reads "申请结算", so the same action never appears twice.
        if ( (data.need_status.equals("3") || data.need_status.equals("2")) && data.shop_uid.equals(UserSession.getInstance().getUid()) && !(actionButton.getVisibility() == View.VISIBLE && TextUtils.equals(actionButton.getText().toString(), "申请结算")) ) {
            applySettleButton.setVisibility(View.VISIBLE);
        } else
        {
            applySettleButton.setVisibility(View.GONE);
        }

        // Needs the visibility of actionButton and applySettleButton as set above, so it must stay
        // after them. The settle button is shown only to the need owner, only before status "4",
        // and only when neither of those buttons is showing.
        if (!"4".equals(data.need_status) && actionButton.getVisibility() == View.GONE && applySettleButton.getVisibility()!=View.VISIBLE && data.need_uid.equals(UserSession.getInstance().getUid())) {
            settleButton.setVisibility(View.VISIBLE);

        } else {
            settleButton.setVisibility(View.GONE);

        }
    }

    /**
     * accept is "2" to accept and "3" to reject, matching the dialog buttons. Empty arguments stop
     * before any request. The progress shown here is not dismissed in this callback;
     * loadAddition's callback dismisses it.
     */
    private void respondAddition(final String addId, final String accept) {
        if (TextUtils.isEmpty(addId) || TextUtils.isEmpty(accept)) {
            toast("网络出现了一点小波动,请退出重试!");
            return;
        }
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildDoTiaozhengRequest(addId, accept), new NormalStringInterface() {
            @Override
            public void click(String result) {
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                toast(base.message());
                loadDetail();
                // Only an accepted response is reported with payOrderNo, the number stored by the
                // payment that came before it. A reject never touches payment.
                if (base.success() && "2".equals(accept)) {
                    UserSession.getInstance().submitPayNeed(payOrderNo, GongdanDetailGotActivity.this.detailResult.data.need_id, "add_need_again");
                }
                // Refreshes the addition box directly as well as through the detail reload, so the
                // box updates even when the reload fails.
                loadAddition();
            }
        });
    }

    private void clearSteps() {
        // Before initViews creates the adapter, only the list is replaced. Once the adapter
        // exists, it is told about the empty list.
        if (stepAdapter != null) {
            stepList.clear();
            stepAdapter.setData(stepList);
        } else {
            stepList = new ArrayList<>();
        }
    }

    /**
     * Deletes by orderId. Success closes the screen. Failure reloads, so the buttons match what
     * the server still holds.
     */
    private void deleteOrder() {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildDealDeleteRequest(orderId), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                AppUtils2.showShortToast(base.info);
                if (base.success()) {
                    getThisActivity().finish();
                } else {
                    loadDetail();
                }
            }
        });
    }

    // 退单
    private void refundOrder() {
        // Refunds by need_id. Success clears the timeline and reloads after 500 ms. Failure
        // reloads right away.
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildCancelNeedRequest(detailResult.data.need_id), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                AppUtils2.showShortToast(base.info);
                if (base.success()) {
                    clearSteps();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadDetail();
                        }
                    }, 500);
                } else {
                    loadDetail();
                }
            }
        });
    }

    /**
     * Sends orderId together with the shop_uid from the loaded detail, then follows the same
     * clear-and-reload pattern as refundOrder.
     */
    private void completeOrder() {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildFeedCompleteRequest(orderId, detailResult.data.shop_uid), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                AppUtils2.showShortToast(base.info);
                if (base.success()) {
                    clearSteps();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadDetail();
                        }
                    }, 500);
                } else {
                    loadDetail();
                }
            }
        });
    }

    /**
     * Called after almost every action to redraw the screen. stopRefresh runs before the request
     * is sent, so a pull-to-refresh indicator is handled when a new load starts rather than when
     * it ends.
     */
    private void loadDetail() {
        clearSteps();
        AlertHelper.showProgress(this, "");
        stopRefresh();
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedDetailInfoRequest(orderId, secondaryId), new NormalStringInterface() {
            @Override
            public void click(String result) {
                AlertHelper.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    detailResult = GsonUtils.createGson().fromJson(result, GongdanDetailGotEntity.class);
                    // Data counts as loaded only with a non-empty id. Then retryCount is reset,
                    // isFirst is cleared for onResume, and the deduction and addition chain
                    // starts.
                    if (detailResult != null && detailResult.data != null && !TextUtils.isEmpty(detailResult.data.id)) {
                        retryCount = 0;
                        isFirst = false;
                        // The deduction callback reads isShopSide, and bindDetail sets that flag
                        // right after this request is sent.
                        loadDeduction();
                        bindDetail(detailResult.data);
                        return;
                    }
                    // 数据为空时只重试一次
                    if (retryCount == 0) {
                        retryCount++;
                        loadDetail();
                        return;
                    }
                }
                // Reached on a failed response, and on a second empty response. Trace: the first
                // empty response sets retryCount to 1 and loads again, and the second empty one
                // lands here because retryCount is no longer 0.
                DialogUtils.showDataErrorExit(GongdanDetailGotActivity.this);
            }
        });
    }

    private void findView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("工单状态");
        titleBar.setRightBtnText("分享");
        // Hides the title bar so it is not in the screen capture. The upload callback shows it
        // again and shares a link built from the upload result, but only when that result is
        // non-empty.
        titleBar.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleBar.setVisibility(View.GONE);

                Bitmap bitmap = ShareHelper.captureScreen(GongdanDetailGotActivity.this.getThisActivity());
                if (bitmap == null) {
                    toast("图片获取失败!");
                    return;
                }
                // The file name written here must match the one passed to uploadShareImage right
                // after.
                PhotoHelper.saveImage(bitmap, "filedata.png");
                ShareHelper.uploadShareImage("filedata.png", new NormalStringInterface() {
                    @Override
                    public void click(String result) {
                        Log.e("devtag", "network2GetShareUrl result : " + result);
                        titleBar.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(result)) {
                            ShareHelper.getInstance().share(GongdanDetailGotActivity.this.getThisActivity(), "http://www.app-share.example/index/index/share?image="+result, "这个工单很不错哦", ShareHelper.shareThumb, "快来下载工单助手吧", null);
                        }
                    }
                });
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);

        settleButton = findViewById(R.id.layout_gongdan_detaiL_got_btn_jiesuan);
        statusText = findViewById(R.id.layout_gongdan_detaiL_got_status);
        nameText = findViewById(R.id.layout_gongdan_detaiL_got_mingcheng);
        orderSnText = findViewById(R.id.layout_gongdan_detail_got_sn);
        categoryText = findViewById(R.id.layout_gongdan_detail_got_fenlei);
        priceText = findViewById(R.id.layout_gongdan_detail_got_price);
        shopAvatar = findViewById(R.id.layout_gongdan_detaiL_got_touxiang);
        shopNameText = findViewById(R.id.layout_gongdan_detaiL_got_name);
        typeText = findViewById(R.id.layout_gongdan_detaiL_got_type);
        stepListView = findViewById(R.id.layout_gongdan_detaiL_got_stypelist);
        priceBTitleText = findViewById(R.id.layout_gongdan_detaiL_got_price_b_t);
        priceBText = findViewById(R.id.layout_gongdan_detaiL_got_price_b);
        actionButton = findViewById(R.id.layout_gongdan_detaiL_got_btn);
        deleteButton = findViewById(R.id.layout_gongdan_detaiL_got_btn_delete);

        applySettleButton = findViewById(R.id.layout_gongdan_detaiL_got_sqjs_tg);

        xdButton = findViewById(R.id.layout_gongdan_detaiL_got_btn_xd);
        kcButton = findViewById(R.id.layout_gongdan_detaiL_got_btn_kc);
        tdButton = findViewById(R.id.layout_gongdan_detaiL_got_btn_td);
        zjButton = findViewById(R.id.layout_gongdan_detaiL_got_btn_zj);

        serviceFeeLayout = findViewById(R.id.layout_gongdan_detaiL_got_fws_parent);
        serviceFeeView = findViewById(R.id.layout_gongdan_detaiL_got_fws_parent_view);

        phoneText = findViewById(R.id.layout_fuwushang_detail_lxdh_tv);

        addFeeLayout = findViewById(R.id.layout_gongdan_detaiL_got_fws_zhuijia_p_p);
        addFeeTitleLayout = findViewById(R.id.layout_gongdan_detaiL_got_fws_zhuijia_p_title);
        addFeeRightLayout = findViewById(R.id.layout_gongdan_detaiL_got_fws_zhuijia_p_right);
        addFeeContainer = findViewById(R.id.layout_gongdan_detaiL_got_fws_zhuijia_p);
        addFeeText = findViewById(R.id.layout_gongdan_detaiL_got_fws_zhuijia);

        deductLayout = findViewById(R.id.layout_gongdan_detaiL_got_fws_kouchu_p_p);
        deductTitleLayout = findViewById(R.id.layout_gongdan_detaiL_got_fws_kouchu_p_title);
        deductRightLayout = findViewById(R.id.layout_gongdan_detaiL_got_fws_kouchu_p_right);
        deductContainer = findViewById(R.id.layout_gongdan_detaiL_got_fws_kouchu_p);
        deductText = findViewById(R.id.layout_gongdan_detaiL_got_fws_kouchu);

        // Only the need side can answer an addition, and only once addFeeInfo is loaded. Accepting
        // stores the amount in advanceAmount and asks for the password with 103, which leads to
        // payDeduction and then respondAddition with "2". Rejecting sends "3" with no payment.
        addFeeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNeedSide){
                    if(addFeeInfo != null) {
                        DialogUtils2.showConfirmDialog(GongdanDetailGotActivity.this, "最新追加", "追加金额: \uffe5"+addFeeInfo.data.jine+" 元<br>追加理由:" + addFeeInfo.data.liyou + "。 <br>是否接受 ? ", "接受并支付", new a_2() {
                            @Override
                            public void onBtnClick() {
                                advanceAmount = addFeeInfo.data.jine;
                                ActivityNavigator.openPayInputForResult(GongdanDetailGotActivity.this, "追加费用", addFeeInfo.data.jine, REQUEST_CODE_FOR_103);
                            }
                        }, "拒绝", new a_2() {
                            @Override
                            public void onBtnClick() {
                                respondAddition(addFeeInfo.data.id, "3");
                            }
                        }, true);
                    }
                }
            }
        });
        addFeeTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the list with type 0 for additions, or 1 for deductions below, along with
                // the order id, need_id and the viewer's role.
                KCZJListAtctivity.start(GongdanDetailGotActivity.this, detailResult.data.id, detailResult.data.need_id, 0, isNeedSide);
            }
        });

        deductLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("devtag", "" + isShopSide + " : " + (deductInfo != null));
                // Only the shop side answers a deduction. Accepting sends "2" directly, with no
                // password and no payment, unlike accepting an addition.
                if (isShopSide) {
                    if (deductInfo != null) {
                        DialogUtils2.showConfirmDialog(GongdanDetailGotActivity.this, "最新扣除", "扣除金额 : \uffe5" + deductInfo.data.jine + "元<br>扣除理由 : " + deductInfo.data.liyou + "。 <br>是否接受 ? ", "接受", new a_2() {
                            @Override
                            public void onBtnClick() {
                                respondAddition(deductInfo.data.id, "2");
                            }
                        }, "拒绝", new a_2() {
                            @Override
                            public void onBtnClick() {
                                respondAddition(deductInfo.data.id, "3");
                            }
                        }, true);
                    }
                }
            }
        });
        deductTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KCZJListAtctivity.start(GongdanDetailGotActivity.this, detailResult.data.id, detailResult.data.need_id, 1, isNeedSide);
            }
        });
    }

    /**
     * Pays advanceAmount with the entered password. On success it keeps the returned order number
     * in payOrderNo for submitPayNeed, then sends the renewal.
     */
    private void renewOrder() {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(RequestFactory.buildPayToWebsiteRequest(passwordInput, advanceAmount), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    payOrderNo = GsonUtils.createGson().fromJson(result, PayMsgResultEntity.class).data;
                    payAddition();
                } else {
                    loadDetail();
                    AppUtils2.showShortToast(base.info);
                }
            }
        });
    }

    /**
     * Same payment as renewOrder, but on success it accepts the addition held in addFeeInfo.
     * addFeeInfo must still be loaded when the response arrives.
     */
    private void payDeduction() {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(RequestFactory.buildPayToWebsiteRequest(passwordInput, advanceAmount), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    payOrderNo = GsonUtils.createGson().fromJson(result, PayMsgResultEntity.class).data;
                    respondAddition(addFeeInfo.data.id, "2");
                } else {
                    loadDetail();
                    AppUtils2.showShortToast(base.info);
                }
            }
        });
    }

    /**
     * advanceAmount is written in two places: bindDetail copies advance_payment, and accepting an
     * addition sets the addition amount. renewOrder and payDeduction pay whichever value was
     * written last.
     */
    String advanceAmount = "";
    /**
     * Set from PayMsgResultEntity.data after a successful payment and passed to submitPayNeed. It
     * keeps the previous value until the next payment succeeds.
     */
    String payOrderNo = "";
    /**
     * Counts empty detail responses. loadDetail allows one retry and resets the count to 0 after
     * good data.
     */
    int retryCount = 0;
    /**
     * renewNum and renewOptionC are derived from renewOptionA in onActivityResult (count of
     * comma-separated entries, and count × unit_price). renewOptionA and renewOptionB are passed
     * through unchanged.
     */
    int renewNum = 0;
    String renewOptionC = "";
    String renewOptionA = "";
    String renewOptionB = "";
    private void payAddition() {
        // Renewal is sent only at status "3" for add_type "2". Any other combination shows the
        // error toast without a request.
        if (detailResult.data.need_status.equals("3") && "2".equals(detailResult.data.add_type)) {
            AlertHelper.showProgress(getThisActivity(), "");
            NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedAgain2DayRequest(detailResult.data.need_id, detailResult.data.need_uid, "" + renewNum, renewOptionC, renewOptionA, renewOptionB), new NormalStringInterface() {
                @Override
                public void click(String result) {
                    DialogUtils.dismissProgress();
                    Base base = GsonUtils.createGson().fromJson(result, Base.class);
                    AppUtils2.showShortToast(base.info);
                    // Success reports the payment and closes the screen. Failure hides the renew
                    // button and reloads.
                    if (base.success()) {
                        UserSession.getInstance().submitPayNeed(payOrderNo, detailResult.data.need_id, "add_need_again");
                        finish();
                    } else {
                        xdButton.setVisibility(View.GONE);
                        loadDetail();
                    }
                }
            });
        } else {
            toast("数据错误，续单失败！请联系客服！");
        }
    }

    /**
     * Written only by bindDetail. Read by the addition and deduction click handlers, by
     * loadDeduction and loadAddition, and passed to KCZJListAtctivity.
     */
    boolean isShopSide = false;
    boolean isNeedSide = false;

    private void initViews() {
        // Any data URI the activity was opened with is only shown as a toast and is not used for
        // loading.
        String data = getIntent().getDataString();
        if (!TextUtils.isEmpty(data)) {
            toast("you got data is "+data);
        }
        orderId = getIntent().getStringExtra("INTENT_KEY");
        secondaryId = getIntent().getStringExtra("INTENT_KEY_2");
        readId = getIntent().getStringExtra("INTENT_KEY7");
        // The adapter is attached before the orderId check, so clearSteps can use it from the
        // first load onward.
        stepAdapter = new GongdanStepListAdapter(this);
        stepListView.setAdapter(stepAdapter);
        // Without an orderId nothing is loaded, no mark-read request is sent and no refresh
        // callback is registered.
        if (TextUtils.isEmpty(orderId)) {
            DialogUtils.showDataErrorExit(getThisActivity());
            return;
        }

        if (!TextUtils.isEmpty(readId)) {
            setRead(readId);
        }

        loadDetail();



        // The anonymous callback below calls loadDetail, so a pull refresh goes through the same
        // load as every action.
        refreshLayout.a(new d_2() {
            @Override
            public void a(h_2 refreshLayout) {
                loadDetail();
            }
        });
    }

    /**
     * Confirmation path for any add_type other than "2". It sends orderId and need_uid and reloads
     * 200 ms after success.
     */
    private void finishByAddType() {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedConfirmRequest(orderId, detailResult.data.need_uid), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                AppUtils2.showShortToast(base.info);
                if (base.success()) {
                    clearSteps();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadDetail();
                        }
                    }, 200);
                } else {
                    loadDetail();
                }
            }
        });
    }

    /**
     * Empty by default. Set only by the request-13 result, and confirmSettlement fills it from the
     * detail when it is empty.
     */
    String shopUid = "";

    /**
     * Applies for settlement by data.id. The server message is always shown, success or not, and
     * the reload waits until "知道了" is pressed.
     */
    private void completeWithShop() {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildApplySettlementRequest(detailResult.data.id), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                String fromJson = GsonUtils.createGson().fromJson(result, Base.class).message();
                DialogUtils.showDialog(GongdanDetailGotActivity.this.getThisActivity(), fromJson, "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadDetail();
                    }
                });
            }
        });
    }

    /**
     * Confirms with need_id, need_uid and the chosen shop uid. Success clears the timeline and
     * reloads after 200 ms.
     */
    private void confirmSettlement() {
        if (TextUtils.isEmpty(shopUid)) {
            shopUid = detailResult.data.shop_uid;
        }
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildConfirmNeed2DayRequest(detailResult.data.need_id, detailResult.data.need_uid, shopUid), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                AppUtils2.showShortToast(base.info);
                if (base.success()) {
                    clearSteps();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadDetail();
                        }
                    }, 200);
                } else {
                    loadDetail();
                }
            }
        });
    }

    private void confirmByAddType() {
        // "2".equals also sends a null add_type to finishByAddType.
        if ("2".equals(detailResult.data.add_type)) {
            confirmSettlement();
        } else {
            finishByAddType();
        }
    }

    /**
     * Requests the deduction, type "2". loadAddition is started before the result is checked, so
     * both boxes refresh whatever this request returns. The progress shown here is dismissed by
     * loadAddition.
     */
    private void loadDeduction() {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildTiaozhengTypeRequest(detailResult.data.id, "2"), new NormalStringInterface() {
            @Override
            public void click(String result) {
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                loadAddition();
                if (base.success()) {
                    deductInfo = GsonUtils.createGson().fromJson(result, ZJEntity.class);
                    deductContainer.setVisibility(View.VISIBLE);
                    // Example: jine "50" and liyou "材料" display as "(50元)材料". The right-hand part
                    // is shown only to the shop side, which answers deductions.
                    deductText.setText("("+deductInfo.data.jine+"元)"+deductInfo.data.liyou);
                    if (isShopSide) {
                        deductRightLayout.setVisibility(View.VISIBLE);
                    } else {
                        deductRightLayout.setVisibility(View.GONE);
                    }
                } else {
                    deductContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Addition counterpart of loadDeduction, request type "1". Its right-hand part is shown only
     * to the need side, which pays additions.
     */
    private void loadAddition() {
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildTiaozhengTypeRequest(detailResult.data.id, "1"), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    addFeeInfo = GsonUtils.createGson().fromJson(result, ZJEntity.class);
                    addFeeContainer.setVisibility(View.VISIBLE);
                    addFeeText.setText("("+addFeeInfo.data.jine+"元)"+addFeeInfo.data.liyou);
                    if (isNeedSide) {
                        addFeeRightLayout.setVisibility(View.VISIBLE);
                    } else {
                        addFeeRightLayout.setVisibility(View.GONE);
                    }
                } else {
                    addFeeContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    private void stopRefresh() {
        Log.e("devtag", "target_index is " + target_index);
        // Acts only while the layout reports an active refresh, so the first load does not touch
        // the refresh layout.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.f(true);
        }
    }

    private void setRead(String key7) {
        // Marks the message log entry read. The response is ignored, so a failure here does not
        // affect the screen.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildReadMsgLogRequest(""+key7), new NormalStringInterface() {
            @Override
            public void click(String result) {
            }
        });
    }
}
