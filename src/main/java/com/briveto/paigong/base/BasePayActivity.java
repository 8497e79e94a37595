/*
 * Base activity offering Alipay and WeChat Pay. alipay2pay hands the order string to PayManager
 * and relays its boolean result to the caller's callback. wx2Pay builds a WeChat PayReq from a
 * server PayResultEntity and sends it. The outcome comes back as a "wechatpay" broadcast, handled
 * by the receiver registered in onCreate until onDestroy unregisters it. On code 0 the transaction
 * is synced through UserSession; when that reports "true", the activity either opens the pay
 * result screen and finishes or, when isTransfer is set, calls the WxpaySucceed hook.
 */
package com.briveto.paigong.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.briveto.paigong.App;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.entity.PayResultEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.pay.PayManager;
import com.briveto.paigong.preference.AppConstants;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.wxapi.WXPayEntryActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class BasePayActivity extends BaseActivity {
    /**
     * Chooses the path after payment: false opens the result screen and finishes, true defers to
     * WxpaySucceed.
     */
    protected boolean isTransfer = false;
    /**
     * Amount attached to the analytics event sent after a WeChat payment.
     */
    protected String money = "0";
    Activity activity;
    public void alipay2pay(Activity activity , String payInfo, final PayManager.PayCallback callback){
        // The wrapper makes a null callback harmless; the result is only forwarded.
        PayManager.getInstance().setPayCallback(activity, new PayManager.PayCallback() {
            @Override
            public void payReturn(final boolean isSuccess) {
                if(callback != null) {
                    callback.payReturn(isSuccess);
                }
            }
        });
        PayManager.getInstance().pay(activity, payInfo);
    }




    BroadcastReceiver payWXPayReceiver;
    public void initWXBroadcastReceiver() {
        payWXPayReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // intent里面是支付成功或者支付失败的结果信息
                int code = intent.getIntExtra("INTENT_KEY", 0);
                // A missing extra reads as 0 and takes this success branch; -2 is logged as a
                // cancel and any other code as a failure.
                if(code == 0) {
                    Log.e(AppConstants.TAG , "支付成功");
                    DialogUtils.showDefaultProgress(getThisActivity());
                    UserSession.getInstance().syncWxPayTransaction(new NormalStringInterface() {
                        @Override
                        public void click(String string) {
                            DialogUtils.dismissProgress();
                            HashMap<String ,String > map = new HashMap<>();
                            map.put("money" , money);
                            // The event is recorded as soon as the sync returns, whatever its
                            // answer.
                            MobclickAgent.onEvent(BasePayActivity.this , "id_buy_kecheng" ,  map);
                            if (!"true".equals(string)) {
                                return;
                            }
                            if(!isTransfer) {
                                ActivityNavigator.openPayResult(BasePayActivity.this, "1");
                                finish();
                                return;
                            }
                            WxpaySucceed();
                        }
                    });
                } else if(code == -2) {
                    Log.e(AppConstants.TAG , "支付取消");
                }else {
                    Log.e(AppConstants.TAG , "支付失败");
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("wechatpay");
        registerReceiver(payWXPayReceiver, filter);
    }

    /**
     * Hook for subclasses with isTransfer set; it is empty by default.
     */
    protected void WxpaySucceed(){

    }

    public void wx2Pay(PayResultEntity wxresult){
        startActivity(new Intent(BasePayActivity.this , WXPayEntryActivity.class));
        IWXAPI api = WXAPIFactory.createWXAPI(BasePayActivity.this, null);
        // Registers the app id that came with this order before the request is sent.
        api.registerApp(wxresult.appid);
        PayReq req = new PayReq();
        req.appId = wxresult.appid;

        req.partnerId = wxresult.partnerid;
        req.prepayId = wxresult.prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxresult.noncestr;
        req.timeStamp = wxresult.timestamp;
        req.sign = wxresult.sign;
        App.currentChannel = wxresult.prepayid;
        // sendReq is called inside this log statement, so removing the line would stop the payment
        // request from being sent.
        Log.e("devtag" , req.checkArgs() + " : " + api.sendReq(req));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWXBroadcastReceiver();
        activity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver lives exactly as long as the
        // activity.
        unregisterReceiver(payWXPayReceiver);
    }
}
