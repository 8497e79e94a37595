/*
 * Lets the owner of an order pick which quoting providers start the job and settles any shortfall
 * before the order starts. The order arrives as an XQDetailEntity extra, and its id drives the
 * paged quote list. Checking rows updates a header count. Confirming sets money to unit price
 * times the selected count minus the advance payment, then opens either a pay input dialog or a
 * pay type picker whose result comes back through onActivityResult. Third-party payments go
 * through a charge request and an SDK, and both a confirmed payment and a passed verification end
 * in submitOrder, which starts the order and closes the screen.
 */
package com.briveto.paigong.modules.gongdan.kd;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.briveto.paigong.App;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseListActivity;
import com.briveto.paigong.entity.BaojiaListEntity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.PayMsgResultEntity;
import com.briveto.paigong.entity.PayResultEntity;
import com.briveto.paigong.entity.XQDetailEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.PayTypeDialogActivity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.pay.PayManager;
import com.briveto.paigong.preference.AppConstants;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;
import com.briveto.paigong.wxapi.WXPayEntryActivity;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import k.d.l.f_2;

public class KaidanListActivity extends BaseListActivity<BaojiaListEntity> {

    TitleBar titleBar;
    BaojiaListAdapter adapter;
    XQDetailEntity detail;
    TextView headView;
    String orderId;
    Button submitButton;
    /**
     * money is the amount owed as a plain decimal string and is never negative. payAmount keeps
     * the signed difference, and a value at or below zero means nothing is owed. showConfirmDialog
     * sets both.
     */
    String money = "";
    double payAmount = 0;
    /**
     * Set only from the request-code 102 result and reused by confirmWinBid; it stays empty until
     * that result arrives.
     */
    String payType = "";
    /**
     * Holds the payment message returned by the pay-to-website call. When it is non-empty,
     * submitOrder forwards it after the order starts.
     */
    String payMsgData = "";
    /**
     * Registered in initViews and unregistered in onDestroy, so it lives for the whole activity.
     */
    BroadcastReceiver wxReceiver;

    private void startPayment(PayResultEntity data) {
        // On the non-WeChat path only a true result goes on to confirmWinBid, and a false result
        // ends here. WeChat results come back through wxReceiver instead.
        if (data.useWechatPay()) {
            wx2Pay(data);
        } else {
            alipay2pay(getThisActivity(), data.order_string, new PayManager.PayCallback() {
                @Override
                public void payReturn(boolean result) {
                    if (result) {
                        confirmWinBid();
                    }
                }
            });
        }
    }

    /**
     * Only the first two branches reach requestPayment. The balance branch opens the pay input
     * dialog, and any other value returns without a request.
     */
    private void payByType(String payMethodIndex) {
        String payMethod = "";
        String description = "";
        String amount = "";
        if (AppConstants.PAY_TYPE_ALIPAY.equals(payMethodIndex)) {
            amount = "" + money;
            description = getResources().getString(R.string.app_name) + "APP支付差价";

            payMethod = "alipay";
        } else if (AppConstants.PAY_TYPE_WECHAT.equals(payMethodIndex)) {
            amount = "" + money;
            description = getResources().getString(R.string.app_name) + "APP支付差价";

            payMethod = "wxpay";
        } else if (AppConstants.PAY_TYPE_BALANCE.equals(payMethodIndex)) {
            ActivityNavigator.openPayInputDialog(getThisActivity(), "工单预付款补交金额", "" + money);
            return;
        } else {
            return;
        }

        requestPayment(payMethod, amount, description);
    }

    /**
     * The amount goes in as type and the description as detail. The progress dialog is dismissed
     * before parsing, and only a successful response is parsed again as PayResultEntity to start
     * the payment.
     */
    private void requestPayment(String payMethod, String type, String detail) {
        f_2 requestString = RequestFactory.buildChargeRequest(payMethod, type, detail);
        DialogUtils.showDefaultProgress(getThisActivity());
        NetworkRequester.getInstance().postRequestWithoutActivity(requestString, new NormalStringInterface() {
            @Override
            public void click(String response) {
                DialogUtils.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(response, Base.class);
                if (base.success()) {
                    PayResultEntity resultEntity = GsonUtils.createGson().fromJson(response, PayResultEntity.class);
                    startPayment((PayResultEntity) resultEntity.data);
                } else {
                    toast(base.info);
                }
            }
        });
    }

    /**
     * Counts rows whose isChecked is "1". It returns 0 when the adapter or list is missing or
     * empty.
     */
    private int getCheckedCount() {
        if (adapter == null || mList == null || mList.size() == 0)
            return 0;
        int count = 0;

        for (BaojiaListEntity entity : mList) {
            if ("1".equals(entity.isChecked)) {
                count++;
            }
        }
        return count;
    }


    /**
     * When nothing is owed, the request only verifies the pay password. Otherwise it pays money to
     * the site and keeps the returned payment message. On success the progress dialog stays up for
     * submitOrder to dismiss; on failure it is dismissed here.
     */
    private void prepayOrder(String payMethod) {
        f_2 payRequest;
        DialogUtils.showDefaultProgress(getThisActivity());
        if (payAmount <= 0) {
            payRequest = RequestFactory.buildVerifyPayPasswordRequest(payMethod);
        } else
            payRequest = RequestFactory.buildPayToWebsiteRequest(payMethod, money + "");
        NetworkRequester.getInstance().postRequestWithoutActivity(payRequest, new NormalStringInterface() {
            @Override
            public void click(String response) {
                Base base = GsonUtils.createGson().fromJson(response, Base.class);
                if (base.success()) {
                    if (payAmount > 0) {
                        PayMsgResultEntity resultEntity = GsonUtils.createGson().fromJson(response, PayMsgResultEntity.class);
                        payMsgData = resultEntity.data;
                    }
                    submitOrder();
                } else {
                    DialogUtils.dismissProgress();
                    AppUtils2.showShortToast(base.info);
                    // The extra dialog appears only when the failure carries empty info text.
                    if ("".equals(base.info)) {
                        DialogUtils.showCustomDialog(getThisActivity(), "支付错误或余额不足", "去充值", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, "知道了", null, false);
                    }
                }
            }
        });
    }

    /**
     * Joins the ids of checked rows with commas in list order. Rows 7 and 9 checked give "7,9",
     * and no checked rows give an empty string.
     */
    private String getCheckedIds() {
        if (adapter == null)
            return "";
        String idString = "";
        for (BaojiaListEntity entity : mList) {
            if ("1".equals(entity.isChecked)) {
                if (!TextUtils.isEmpty(idString))
                    idString += ",";
                idString += entity.id;
            }
        }
        return idString;
    }

    /**
     * 中标检查金额是否支付成功
     */
    private void confirmWinBid() {
        // Reports the payment made with payType and money against this order's id under the
        // "zhongbiao" label. On success the progress dialog stays up into submitOrder.
        f_2 requestStr = RequestFactory.buildNoCheckPayToWebsiteRequest(payType, money + "", detail.id, "zhongbiao");
        DialogUtils.showDefaultProgress(getThisActivity());
        NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(requestStr, new NormalStringInterface() {
            @Override
            public void click(String response) {
                Base base = GsonUtils.createGson().fromJson(response, Base.class);
                toast("提交成功");
                if (base.success()) {
                    submitOrder();
                } else {
                    DialogUtils.dismissProgress();
                    AppUtils2.showShortToast(base.info + "\n如您已支付成功,请联系客服!");
                }
            }
        });
    }

    private void showConfirmDialog() {
        if (getCheckedCount() <= 0) {
            AppUtils2.showShortToast("请选择开单人员");
            return;
        }

        // BigDecimal keeps the arithmetic exact. With unit_price "50", three rows checked and
        // advance_payment "100", 150 minus 100 gives payAmount 50.0 and money "50". With an
        // advance of "200" the difference is -50, so payAmount is -50.0 and money is clamped to
        // "0". Both strings are trimmed first, and a non-numeric value makes the constructor
        // throw.
        BigDecimal totalUnitPrice = new BigDecimal(detail.unit_price.trim()).multiply(BigDecimal.valueOf(getCheckedCount()));
        BigDecimal deposit = new BigDecimal(detail.advance_payment.trim());
        BigDecimal difference = totalUnitPrice.subtract(deposit);
        payAmount = difference.doubleValue();
        money = (difference.signum() < 0 ? "0" : difference.toPlainString());

        Log.e("devlog", payAmount + " : " + money);
        DialogUtils.showCustomDialog(getThisActivity(), "您共选择了" + getCheckedCount() + "人,并需要支付剩余工款" + money + " 元.<br>确定选择并开始工单吗?", "确定并开单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When nothing is owed, the flow goes straight to the pay input dialog. Otherwise
                // the pay type picker returns under request code 104.
                if (payAmount <= 0) { // 不需要支付,调用支付解锁
                    ActivityNavigator.openPayInputDialog(getThisActivity(), "开始工单", "" + money);
                } else {
                    PayTypeDialogActivity.start(getThisActivity(), money, 104);
                }
            }
        }, "点错了", null, false);
    }

    private void initHeadShow() {
        headView.setText("您共可选择 " + detail.peoples + " 人,当前已选择 " + getCheckedCount() + " 人");
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        headView = (TextView) findViewById(R.id.layotu_kaidan_head);
        submitButton = (Button) findViewById(R.id.layout_xd_list_btn);

        titleBar.setTitle("接单列表");
        // The entity must arrive under "INTENT_ENTITY". orderId is taken from it before
        // network(true), so the first page request already carries the id.
        detail = (XQDetailEntity) getIntent().getExtras().get("INTENT_ENTITY");
        orderId = detail.id;
        // Each checkbox toggle refreshes the header count.
        adapter = new BaojiaListAdapter(this, new NormalStringInterface() {
            @Override
            public void click(String response) {
                initHeadShow();
            }
        });

        titleBar.setRightBtnText("确定");
        titleBar.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.base_listview);
        pullToRefreshListView.setAdapter(adapter);
        network(true);

        initWXBroadcastReceiver();
        // Runs before any data arrives, so the header first shows zero selected.
        initHeadShow();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
    }

    /**
     * Dismisses the progress dialog opened by this call or left up by its caller. The screen
     * closes only on success; on failure the server message is shown and the screen stays open.
     */
    public void submitOrder() { // 提交工单接口
        DialogUtils.showDefaultProgress(getThisActivity());
        Log.e("devlog", getCheckedIds() + " : " + detail.id);
        // getCheckedIds is read at send time, so the selection as it stands at that moment is what
        // starts.
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildStartNeedRequest(getCheckedIds(), detail.id), new NormalStringInterface() {
            @Override
            public void click(String response) {
                Base base = GsonUtils.createGson().fromJson(response, Base.class);
                DialogUtils.dismissProgress();
                AppUtils2.showShortToast(base.message());
                if (base.success()) {
                    if (!TextUtils.isEmpty(payMsgData)) {
                        UserSession.getInstance().submitPayNeed(payMsgData, detail.id, "zhongbiao");
                    } else
                        Log.e("devlog1", "user_pay_need : money id is null");
                    finish();
                }
            }
        });

    }

    /**
     * Registers the callback with PayManager before calling pay so the result reaches it. A null
     * callback is tolerated.
     */
    public void alipay2pay(Activity activity, String order_string, PayManager.PayCallback callback) {
        PayManager.getInstance().setPayCallback(activity, new PayManager.PayCallback() {
            @Override
            public void payReturn(boolean result) {
                if (null != callback) callback.payReturn(result);
            }
        });
        PayManager.getInstance().pay(activity, order_string);
    }

    @Override
    protected void getNetWorkData(int page) {
        // Pages the feed by the order id set in initViews. A failed page stops the pull-to-refresh
        // spinner, while a success hands the parsed page to initListViewState.
        f_2 request = RequestFactory.buildFeedListRequest(orderId, page + "");
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(request, new NormalStringInterface() {
            @Override
            public void click(String response) {
                DialogUtils.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(response, Base.class);
                if (base.success()) {
                    BaojiaListEntity listEntity = GsonUtils.createGson().fromJson(response, BaojiaListEntity.class);
                    initListViewState(listEntity);
                } else {
                    toast(base.info);
                    pullToRefreshListView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected String setNullHintString() {
        return "暂无报价";
    }

    public void wx2Pay(PayResultEntity data) {
        // The entry activity is opened before the request is sent.
        startActivity(new Intent(this, WXPayEntryActivity.class));
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(data.appid);
        PayReq req = new PayReq();
        req.appId = data.appid;
        req.partnerId = data.partnerid;
        req.prepayId = data.prepayid;
        // Fixed package value for the WeChat SDK's app-pay request. The other fields come straight
        // from the server's charge response.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = data.noncestr;
        req.timeStamp = data.timestamp;
        req.sign = data.sign;
        // Stores the prepay id in a static field on App, where it is visible app-wide.
        App.currentChannel = req.prepayId;
        // The request is sent inside this log call, so removing the log would also remove sendReq.
        Log.e("devlog", req.checkArgs() + " : " + api.sendReq(req));
    }

    public void initWXBroadcastReceiver() {
        wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the extra reads as 0 and takes the success branch. -2 is
                // logged as cancelled and any other code as failed.
                int resultCode = intent.getIntExtra("INTENT_KEY", 0);
                if (resultCode == 0) {
                    Log.e(AppConstants.TAG, "支付成功");
                    // After the transaction sync, an analytics event records the money. Only a
                    // response of exactly "true" moves on to confirmWinBid.
                    UserSession.getInstance().syncWxPayTransaction(new NormalStringInterface() {
                        @Override
                        public void click(String response) {
                            Map<String, String> map = new HashMap<>();
                            map.put("money", money + "");
                            MobclickAgent.onEvent(getThisActivity(), "id_zhongbiao_gongdan", map);
                            // 支付成功！
                            if ("true".equals(response)) {
                                confirmWinBid();
                            }
                        }
                    });
                } else if (resultCode == -2) {
                    Log.e(AppConstants.TAG, "支付取消");
                } else {
                    Log.e(AppConstants.TAG, "支付失败");
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("wechatpay");
        registerReceiver(wxReceiver, filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Code 102 carries a pay type string that goes to prepayOrder and is kept for
        // confirmWinBid. Code 104 comes from the pay type picker.
        if (resultCode == RESULT_OK && requestCode == 102) {
            payType = intent.getStringExtra("INTENT_KEY");
            prepayOrder(payType);
        } else if (resultCode == RESULT_OK && requestCode == 104) { // 选择支付方式返回
            Bundle bundle = intent.getExtras();
            String payMethod = bundle.getString("INTENT_KEY");
            String payMethodIndex = "";
            // Picker values become the index strings "2" and "1" for payByType. Balance opens the
            // pay input dialog instead, and anything else returns.
            if (AppConstants.PAY_TYPE_ALIPAY.equals(payMethod)) {
                payMethodIndex = "2";
            } else if (AppConstants.PAY_TYPE_WECHAT.equals(payMethod)) {
                payMethodIndex = "1";
            } else if (AppConstants.PAY_TYPE_BALANCE.equals(payMethod)) { // 余额支付
                ActivityNavigator.openPayInputDialog(getThisActivity(), "工单预付款补交金额", money);
                return;
            } else {
                return;
            }
            payByType(payMethodIndex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_kaidan);

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initWXBroadcastReceiver and relies on initViews
        // having run in onCreate.
        unregisterReceiver(wxReceiver);
        super.onDestroy();
    }
}
