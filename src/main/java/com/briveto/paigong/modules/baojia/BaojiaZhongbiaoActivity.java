/*
 * Lets the order owner accept one bid on their work order and settle the gap between the order's
 * advance payment and the bid price. The bid arrives in the launching intent. loadDetail then
 * fetches the order and sets refundAmount to the advance payment minus the bid price.
 * showConfirmDialog uses the sign of that value to pick one of three paths: a refund when it is
 * positive, direct acceptance when it is zero, or payment of the difference when it is negative.
 * Payment runs through Alipay or WeChat after a charge request, or through a pay method returned
 * to onActivityResult, and each successful path ends in submitWinBid or submitBidRefund, which
 * close the screen with RESULT_OK. WeChat results come back as a "wechatpay" broadcast, so the
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.briveto.paigong.modules.baojia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.l1;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.briveto.paigong.App;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.BaojiaListEntity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.BaseSingleResult;
import com.briveto.paigong.entity.PayMsgResultEntity;
import com.briveto.paigong.entity.PayResultEntity;
import com.briveto.paigong.entity.XQDetailEntity;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.pay.PayManager;
import com.briveto.paigong.preference.AppConstants;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;
import com.briveto.paigong.wxapi.WXPayEntryActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class BaojiaZhongbiaoActivity extends BaseActivity {
    private TitleBar titleBar;
    private TextView contentText;
    private TextView categoryText;
    private TextView timeText;
    private TextView moneyText;
    private LinearLayout gongdanParent;
    private TextView checkShopText;
    private TextView bidderNameText;
    private TextView bidPriceText;
    private TextView bidDescText;
    private TextView addressText;
    private TextView bidTimeText;
    private CheckBox wechatCheckBox;
    private CheckBox alipayCheckBox;
    private CheckBox balanceCheckBox;
    private TextView payMoreTitle;
    private TextView payMoreText;
    private TextView submitButton;

    /**
     * Order detail set by loadDetail; it stays null until that request succeeds, and submitWinBid,
     * submitBidRefund and reportPayment all read detailEntity.data, so they depend on the detail
     * having loaded first.
     */
    XQDetailEntity detailEntity;
    /**
     * The chosen bid, read from the INTENT_ENTITY extra in initView; its need_id, price and
     * publisher fields feed every server request here.
     */
    BaojiaListEntity baojiaEntity;
    /**
     * Set to the bid price only when a refund is due, and quoted in the refund dialog as the
     * order's new unit price; otherwise it stays 0.
     */
    Float originalPrice = 0f;
    /**
     * Advance payment minus bid price. Positive means money goes back to the owner, zero means an
     * exact match, and negative means the owner still owes abs(refundAmount). For example, an
     * advance of 100 and a bid of 130 give -30.0.
     */
    Float refundAmount = 0f;

    private LinearLayout wechatLayout;
    private LinearLayout balanceLayout;
    private TextView balanceTitleText;
    private TextView balanceText;
    String payTag = "";
    /**
     * Set by requestMoneyId from a successful response. submitWinBid only links it to the order
     * when it is non-empty, so it stays empty unless that request has run.
     */
    String moneyId = "";

    /**
     * Reports success before closing, so the screen that started this one can tell an accepted bid
     * from an abandoned one.
     */
    private void finishWithOk(){
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Keeps the three pay checkboxes mutually exclusive: 0 is WeChat, 1 is Alipay and 2 is
     * balance. Balance is only selected when the cached user balance is at least
     * abs(refundAmount); otherwise a toast appears and the previous selection stays. With a
     * balance of 50 and refundAmount -50, the test 50 < 50 is false, so balance can be picked.
     */
    private void selectPayMethod(int index){
        switch (index){
            case 0:
                wechatCheckBox.setChecked(true);
                alipayCheckBox.setChecked(false);
                balanceCheckBox.setChecked(false);
                break;
            case 1:
                wechatCheckBox.setChecked(false);
                alipayCheckBox.setChecked(true);
                balanceCheckBox.setChecked(false);
                break;
            case 2:
                if (AppPreferences.getInstance().getUser() == null ||
                        TextUtils.isEmpty(AppPreferences.getInstance().getUser().money)){
                    AppUtils2.showShortToast("余额获取失败,无法选用余额支付");
                } else {
                    if (Double.parseDouble(AppPreferences.getInstance().getUser().money) < abs(refundAmount)){
                        AppUtils2.showShortToast("余额不足,无法选用余额支付");
                    } else {
                        wechatCheckBox.setChecked(false);
                        alipayCheckBox.setChecked(false);
                        balanceCheckBox.setChecked(true);
                    }
                }
                break;
        }
    }

    /**
     * Sends a charge result to the SDK it names. Only the Alipay path reports payment from here;
     * the WeChat outcome comes back later through wxPayReceiver.
     */
    private void startPay(PayResultEntity entity){
        if (entity.useWechatPay()) {
            wx2Pay(entity);
        } else {
            alipay2pay(this, entity.order_string, new PayManager.PayCallback() {
                @Override
                public void payReturn(boolean isSuccess) {
                    if(isSuccess)
                    {
                        reportPayment();
                    }
                }
            });
        }
    }

    /**
     * Float absolute value, used wherever refundAmount becomes an amount to pay or show, so -30.0
     * becomes 30.0. The boxed refundAmount is unboxed on each call.
     */
    private float abs(float input){
        if(input < 0) return input * -1;
        return input;
    }

    /**
     * Starts payment for the method picked in the confirm dialog. Alipay and WeChat both request a
     * charge for abs(refundAmount) as a float string such as "30.0". Balance opens an input dialog
     * with the same amount instead of calling the server here.
     */
    private void startPayByType(String type){
        if (AppConstants.PAY_TYPE_ALIPAY.equals(type)) {
            String money = "" + abs(refundAmount);
            String subject = getResources().getString(R.string.app_name) + "APP支付差价";
            String payChannel = "alipay";
            requestPayment(payChannel, money, subject);
        }else if(AppConstants.PAY_TYPE_WECHAT.equals(type)){
            String money = "" + abs(refundAmount);
            String subject = getResources().getString(R.string.app_name) + "APP支付差价";
            String payChannel = "wxpay";
            requestPayment(payChannel, money, subject);
        }else if(AppConstants.PAY_TYPE_BALANCE.equals(type)){
            ActivityNavigator.openPayInputDialog(BaojiaZhongbiaoActivity.this,"工单预付款补交金额",""+abs(refundAmount));
        }
    }

    /**
     * Asks the server for a charge on the given channel and hands the decoded data to startPay.
     * The progress dialog closes as soon as a response arrives, whether it succeeds or fails.
     */
    private void requestPayment(String payChannel, String money, String subject){
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildChargeRequest(payChannel,money,subject),
                new NormalStringInterface() {
                    @Override
                    public void click(String response) {
                        DialogUtils.dismissProgress();
                        Base base = GsonUtils.createGson().fromJson(response,Base.class);
                        if(base.success()){
                            BaseSingleResult<PayResultEntity> result = GsonUtils.createGson().fromJson(response,PayResultEntity.class);
                            startPay(result.data);
                        } else {
                            toast(base.info);
                        }
                    }
                });
    }

    /**
     * Picks a default pay method from the cached user balance. Only a balance strictly greater
     * than abs(refundAmount) selects balance and keeps its title black. An equal or smaller
     * balance, or a missing one, falls back to WeChat and greys the title. Note that the tap check
     * in selectPayMethod still accepts an equal balance.
     */
    private void refreshBalanceView(){
        if (AppPreferences.getInstance().getUser() != null &&
                !TextUtils.isEmpty(AppPreferences.getInstance().getUser().money)){
            if(Double.parseDouble(AppPreferences.getInstance().getUser().money) > abs(refundAmount)){
                // performClick fires the row's click handling rather than setting the checkbox
                // directly, so the selection goes through the same path as a tap.
                balanceLayout.performClick();
                balanceText.setText("当前余额:￥" + AppPreferences.getInstance().getUser().money);
                balanceTitleText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
                return;
            } else {
                balanceText.setText("余额不足,当前余额:￥" + AppPreferences.getInstance().getUser().money);
            }
        } else {
            balanceText.setText("余额获取失败!");
        }
        wechatLayout.performClick();
        balanceTitleText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_gray));
    }

    /**
     * Pays the difference with the given method and amount. On success the returned id is stored
     * in moneyId and submitWinBid runs while the progress dialog is still showing; submitWinBid
     * dismisses it. On failure the dialog is closed here, and an empty info string also opens an
     * alert whose recharge button has no action.
     */
    private void requestMoneyId(String payMethod){
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(RequestFactory.buildPayToWebsiteRequest(payMethod, "" + abs(refundAmount)),
                new NormalStringInterface() {
                    @Override
                    public void click(String response) {
                        Base base = GsonUtils.createGson().fromJson(response,Base.class);
                        if(base.success()){
                            PayMsgResultEntity entity = GsonUtils.createGson().fromJson(response,PayMsgResultEntity.class);
                            moneyId = entity.data;
                            submitWinBid();
                        }else{
                            DialogUtils.dismissProgress();
                            AppUtils2.showShortToast(base.info);
                            if("".equals(base.info)) {
                                DialogUtils.showAlertDialog(getThisActivity(),"支付错误或余额不足","去充值", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 去充值按钮暂无操作
                                    }
                                }, "知道了", null, false);
                            }
                        }
                    }
                });
    }

    /**
     * Tells the server this bid won, sending ids and names from both the order and the bid plus
     * the bid price. The response is toasted and closes any progress dialog. On success, a stored
     * moneyId is linked to the order under the "zhongbiao" tag before the screen finishes.
     */
    private void submitWinBid(){
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildChooseFeedRequest(
                detailEntity.data.pub_uid,
                baojiaEntity.id,
                detailEntity.data.id,
                detailEntity.data.need_name,
                baojiaEntity.pub_uid,
                baojiaEntity.pub_username,
                baojiaEntity.price,
                detailEntity.data.pub_username
        ),
                new NormalStringInterface() {
                    @Override
                    public void click(String response) {
                        Base base = GsonUtils.createGson().fromJson(response,Base.class);
                        toast(base.info);
                        DialogUtils.dismissProgress();
                        if(base.success()){
                            if(!TextUtils.isEmpty(moneyId)){
                                UserSession.getInstance().submitPayNeed(moneyId,detailEntity.data.id,"zhongbiao");
                            } else {
                                Log.e("devtag1","user_pay_need : money id is null");
                            }
                            finishWithOk();
                        }
                    }
                });
    }

    /**
     * Accepts the bid when the advance exceeds the price, sending both the bid price and the
     * advance payment so the difference can be returned. No progress dialog is shown for this
     * request, and the screen finishes only on success.
     */
    private void submitBidRefund(){
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildWebsiteRefundRequest(
                detailEntity.data.id,
                baojiaEntity.id,
                detailEntity.data.pub_uid,
                detailEntity.data.need_name,
                baojiaEntity.price,
                detailEntity.data.advance_payment,
                detailEntity.data.need_name,
                baojiaEntity.pub_uid,
                baojiaEntity.pub_username
        ),
                new NormalStringInterface() {
                    @Override
                    public void click(String response) {
                        Base base = GsonUtils.createGson().fromJson(response,Base.class);
                        toast(base.info);
                        if(base.success()){
                        finishWithOk();
                        }
                    }
                });
    }

    /**
     * Builds one confirm dialog whose message, button text and action follow the sign of
     * refundAmount; the "点错了" button gets a null listener.
     */
    private void showConfirmDialog(){
        View.OnClickListener listener;
        String message,button;
        Log.e("devtag","choose");
        // Refund path: an advance of 100 and a bid of 80 give 20.0 back, with originalPrice 80.0
        // quoted as the new price.
        if(refundAmount > 0){
            Log.e("devtag","choose 0");
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitBidRefund();
                }
            };
            message = "确定该报价将给您退款 " + abs(refundAmount) + "元,确定后无法更改,原工单单价将修改为 "+ originalPrice +"元,是否确定?";
            button = "确定";
        } else if(refundAmount == 0){
            Log.e("devtag","choose 1");
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitWinBid();
                }
            };
            message = "确定选择该服务商的报价吗？确定后无法更改。" + "\n" + "您的预付款与该报价匹配，将直接确定该报价，是否继续?";
            button = "继续";
        } else {
            Log.e("devtag","choose 2");
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked box becomes a type string: "1" when WeChat is checked, "2" when
                // Alipay is checked, and "3" when neither is. startPayByType compares that string
                // with the AppConstants pay types.
                startPayByType(wechatCheckBox.isChecked() ? "1" : (alipayCheckBox.isChecked() ? "2" : "3"));
            }
        };
            message = "确定选择该服务商的报价吗？确定后无法更改。" + "\n" + "您将需要支付剩余金额 ￥ " + refundAmount * -1 + ",是否前往支付?";
            button = "支付";
        }
        DialogUtils.showAlertDialog(this,message,button, listener, "点错了", null, false);
    }

    /**
     * Binds every view field. It has to run before initView and loadDetail, which write into these
     * views.
     */
    private void findView(){
        titleBar = (TitleBar)findViewById(R.id.title_bar);
        titleBar.setTitle("报价中标");
        contentText = (TextView)findViewById(R.id.layout_baojiazhongbiao_gongdan_contnt);
        categoryText = (TextView)findViewById(R.id.layout_baojiazhongbiao_gongdan_fenlei);
        timeText = (TextView)findViewById(R.id.layout_baojiazhongbiao_gongdan_time);
        moneyText = (TextView)findViewById(R.id.layout_baojiazhongbiao_gongdan_money);
        gongdanParent = (LinearLayout)findViewById(R.id.layout_baojiazhongbiao_gongdan_parent);
        checkShopText = (TextView)findViewById(R.id.layout_baojiazhongbiao_cksj);
        bidderNameText = (TextView)findViewById(R.id.layout_baojiazhongbiao_bjf);
        bidPriceText = (TextView)findViewById(R.id.layout_baojiazhongbiao_bjjg);
        bidDescText = (TextView)findViewById(R.id.layout_baojiazhongbiao_bjsm);
        addressText = (TextView)findViewById(R.id.layout_baojiazhongbiao_address);
        bidTimeText = (TextView)findViewById(R.id.layout_baojiazhongbiao_bjsj);
        wechatCheckBox = (CheckBox)findViewById(R.id.layout_pay_confirm_wechat_checkbox);
        alipayCheckBox = (CheckBox)findViewById(R.id.layout_pay_confirm_alipay_checkbox);
        wechatLayout = (LinearLayout)findViewById(R.id.layout_pay_confirm_wechat);
        balanceLayout = (LinearLayout)findViewById(R.id.layout_pay_confirm_yue);
        balanceTitleText = (TextView)findViewById(R.id.layout_pay_confirm_yue_tv_t);
        balanceText = (TextView)findViewById(R.id.layout_pay_confirm_yue_tv);
        balanceCheckBox = (CheckBox)findViewById(R.id.layout_pay_confirm_yue_checkbox);
        payMoreTitle = (TextView)findViewById(R.id.layout_baojiazhongbiao_paymore_title);
        payMoreText = (TextView)findViewById(R.id.layout_baojiazhongbiao_paymore);
        submitButton = (TextView)findViewById(R.id.layout_baojiazhongbiao_btn);
    }

    /**
     * Records a finished Alipay or WeChat payment on the server with the method held in paymethod,
     * the amount, the order id and the "zhongbiao" tag, then accepts the bid. The toast appears
     * before the result is checked. On failure the progress dialog closes and the user is told to
     * contact support if the money was already taken.
     */
    private void reportPayment(){
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(RequestFactory.buildNoCheckPayToWebsiteRequest(paymethod, "" +abs(refundAmount), detailEntity.data.id,"zhongbiao"),
                new NormalStringInterface() {
                    @Override
                    public void click(String response) {
                        Base base = GsonUtils.createGson().fromJson(response, Base.class);
                        toast("提交成功");
                        if(base.success()){
                            submitWinBid();
                        } else {
                            DialogUtils.dismissProgress();
                            AppUtils2.showShortToast(base.info + "\n如您已支付成功,请联系客服!");
                        }
                    }
                });
    }

    /**
     * Fetches the order behind the bid, fills the order views, then derives refundAmount from
     * advance_payment and the bid price. An order without pub_uid is treated as bad data and leads
     * to the error exit dialog. Both amounts go through Float.parseFloat, so an empty or
     * non-numeric value throws NumberFormatException.
     */
    private void loadDetail(){
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedDetailRequest(baojiaEntity.need_id),
                new NormalStringInterface() {
                    @Override
                    public void click(String response) {
                        DialogUtils.dismissProgress();
                        Base base = GsonUtils.createGson().fromJson(response,Base.class);
                        if(base.success()){
                            detailEntity = GsonUtils.createGson().fromJson(response,XQDetailEntity.class);
                            if(TextUtils.isEmpty(detailEntity.data.pub_uid)){
                                DialogUtils.showDataErrorExit(BaojiaZhongbiaoActivity.this);
                                return;
                            }
                            contentText.setText(detailEntity.data.need_name);
                            categoryText.setText(detailEntity.data.need_type_name + detailEntity.data.need_type_name2);
                            timeText.setText(detailEntity.data.update_time);
                            moneyText.setText("￥ " + detailEntity.data.price + "（预付款￥" + detailEntity.data.advance_payment + "）");

                            // Trace: an advance of "100" and a price of "130" give -30.0, so the
                            // else branch shows 剩余需支付 with ￥ 30.0.
                            float tempRefund = Float.parseFloat(detailEntity.data.advance_payment) - Float.parseFloat(baojiaEntity.price);

                            if(tempRefund > 0){
                                refundAmount = tempRefund;
                                payMoreTitle.setText("将退款：");
                                payMoreText.setText("￥ " + refundAmount);
                                originalPrice = Float.parseFloat(baojiaEntity.price);
                            } else {
                                refundAmount = tempRefund;
                                payMoreTitle.setText("剩余需支付：");
                                payMoreText.setText("￥ " + refundAmount * -1);
                            }

                            // The balance is checked once with the cached user, then again after a
                            // forced user refresh, so the default pay method can change once fresh
                            // data arrives.
                            refreshBalanceView();
                            UserSession.getInstance().fetchUserInfo(true, new NormalBooleanInterface() {
                                @Override
                                public void click(boolean data) {
                                    refreshBalanceView();
                                }
                            });
                        }else{
                            toast(base.info);
                        }
                                }
                            });
                }

                    /**
                     * Reads the bid from the launching intent and fills the bid views before
                     * loading the order. Without an entity the activity finishes before any
                     * request is made.
                     */
                    private void initView(){

                BaojiaListEntity entity = (BaojiaListEntity)getIntent().getExtras().get("INTENT_ENTITY");
                baojiaEntity = entity;
                if(baojiaEntity == null){
                l1.b("未检索到信息!");
                getThisActivity().finish();
                return;
                }
                bidderNameText.setText(baojiaEntity.pub_username);
                bidPriceText.setText("￥ " + baojiaEntity.price);
                bidTimeText.setText(baojiaEntity.update_time);
                addressText.setText(baojiaEntity.province_name + baojiaEntity.city_name);
                // The bid description is appended to a colored label and parsed as HTML, so any
                // markup in getDetail() is rendered.
                bidDescText.setText(Html.fromHtml("<font color = #3BE57B>报价说明：</font>" + baojiaEntity.getDetail()));
                loadDetail();
                }

                /**
                 * Views are bound first, initView may finish early, and the WeChat receiver is
                 * registered last, paired with the unregister in onDestroy.
                 */
                @Override
                protected void onCreate(Bundle savedInstanceState){
                super.onCreate(savedInstanceState);
                setContentView(R.layout.layout_baojiazhongbiao);
                findView();
                initView();
                initWXBroadcastReceiver();
                }

                /**
                 * Click entry for the screen's views, dispatched on view id. The submit button
                 * opens the confirm dialog, the three pay rows pick a method, and the shop link
                 * opens the provider page unless shop_type is "11" or "12".
                 */
                public void BaojiaZhongbiaoClick(View v){
                switch (v.getId()){
                case R.id.layout_baojiazhongbiao_btn:
                showConfirmDialog();
                break;
                case R.id.layout_pay_confirm_wechat:
                selectPayMethod(0);
                break;
                case R.id.layout_pay_confirm_alipay:
                selectPayMethod(1);
                break;
                case R.id.layout_pay_confirm_yue:
                selectPayMethod(2);
                break;
                case R.id.layout_baojiazhongbiao_cksj:
                if(baojiaEntity.shop_type.equals("11") || baojiaEntity.shop_type.equals("12")){
                l1.b("该服务商不支持查看主页!");
                }else {
                ActivityNavigator.openFuwushangDetail(this, baojiaEntity.shop_id);
                }
                break;
                default:
                break;
                }
                }


                /**
                 * 支付宝支付
                 *
                 * @param activity  发起支付的activity
                 * @param payString 订单字符串
                 * @param callback  callback回调
                 */
                public void alipay2pay(Activity activity,String payString,PayManager.PayCallback callback){

                // The callback is installed before pay starts so the result reaches this wrapper,
                // which forwards it only when the caller passed a non-null callback.
                PayManager.getInstance().setPayCallback(activity, new PayManager.PayCallback() {
                    @Override
                    public void payReturn(boolean isSuccess) {
                        if(callback != null){
                            callback.payReturn(isSuccess);
                        }
                    }
                });
                PayManager.getInstance().pay(activity, payString);
            }


    /**
     * Pay method string from the result with request code 102; reportPayment sends it, so it stays
     * empty until that result arrives.
     */
    String paymethod = "";
    BroadcastReceiver wxPayReceiver;
    /**
     * Listens for the "wechatpay" broadcast, which carries the WeChat result code in INTENT_KEY: 0
     * is success, -2 is cancel, and anything else is failure. A missing extra reads as 0.
     */
    public void initWXBroadcastReceiver(){
                wxPayReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent data) {
                        int type = data.getIntExtra("INTENT_KEY",0);
                        switch (type){
                            case 0:
                                Log.e(AppConstants.LOG_TAG,"支付成功");

                                // On success the transaction is synced first. The analytics event
                                // with the amount is sent whatever the sync answers, and
                                // reportPayment runs only when the answer is "true".
                                UserSession.getInstance().syncWxPayTransaction(new NormalStringInterface() {
                                    @Override
                                    public void click(String arg) {
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("money", ""+abs(refundAmount));
                                        MobclickAgent.onEvent(BaojiaZhongbiaoActivity.this, "id_zhongbiao_gongdan", map );
                                        if ("true".equals(arg)) {
                                            reportPayment();
                                        }
                                    }
                                });
                                break;
                            case -2:
                                Log.e(AppConstants.LOG_TAG,"支付取消");
                                break;
                            default:
                                Log.e(AppConstants.LOG_TAG,"支付失败");
                                break;
                        }
                    }
                };

                /**
                 * 注册自定义广播
                 */
                IntentFilter filter = new IntentFilter();
                filter.addAction("wechatpay");
                registerReceiver(wxPayReceiver, filter);
            }

                @Override
            protected void onDestroy() {
                // Unregisters before the superclass teardown, matching the registration made in
                // onCreate.
                unregisterReceiver(wxPayReceiver);
                super.onDestroy();
            }

                /**
                 * Sends the WeChat SDK a PayReq built from the charge fields, with "Sign=WXPay" as
                 * the fixed package value. The prepay id is kept in App.currentChannel, and the
                 * checkArgs and sendReq results are only logged. The payment outcome arrives later
                 * as the wechatpay broadcast.
                 */
                public void wx2Pay(PayResultEntity entity){

                // WXPayEntryActivity is opened before the SDK request is sent.
                startActivity(new Intent(this, WXPayEntryActivity.class));

                IWXAPI api = WXAPIFactory.createWXAPI(this, null);
                api.registerApp(entity.appid);
                PayReq req = new PayReq();
                req.appId = entity.appid;
                req.partnerId = entity.partnerid;
                req.prepayId = entity.prepayid;
                req.packageValue = "Sign=WXPay";
                req.nonceStr = entity.noncestr;
                req.timeStamp = entity.timestamp;
                req.sign = entity.sign;
                App.currentChannel = req.prepayId;
                boolean i = req.checkArgs();
                boolean reqReturn = api.sendReq(req);
                Log.e("devtag", i + " : " + reqReturn);

            }

                @Override
                protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                        // Request code 102 returns a pay method that is kept in paymethod and
                        // starts requestMoneyId. Code 104 returns a pay name handled with the same
                        // branches as startPayByType. Other codes and non-OK results are ignored.
                        if (resultCode == RESULT_OK && requestCode == 102) {
                String paymentMethod = data.getStringExtra("INTENT_KEY");
                paymethod = paymentMethod;
                requestMoneyId(paymentMethod);
            } else if(resultCode == RESULT_OK && requestCode == 104) {
                Bundle bundle = data.getExtras();
                String payname = bundle.getString("INTENT_KEY");
                if (AppConstants.PAY_TYPE_ALIPAY.equals(payname)) {
                    String money = "" + abs(refundAmount);
                    String subject = getResources().getString(R.string.app_name) + "APP支付差价";
                    String payChannel = "alipay";
                    requestPayment(payChannel, money, subject);
                } else if (AppConstants.PAY_TYPE_WECHAT.equals(payname)) {
                    String money = "" + abs(refundAmount);
                    String subject = getResources().getString(R.string.app_name) + "APP支付差价";
                    String payChannel = "wxpay";
                    requestPayment(payChannel, money, subject);
                } else if (AppConstants.PAY_TYPE_BALANCE.equals(payname)) {
                    ActivityNavigator.openPayInputDialog(BaojiaZhongbiaoActivity.this,"工单预付款补交金额",""+abs(refundAmount));
                }
            }
                }

            }
