/*
 * Receives WeChat SDK payment callbacks. onCreate and onNewIntent hand the incoming intent to the
 * SDK, which calls back onResp with the result. For pay responses, the result code is broadcast
 * within this app under the action wechatpay after a short delay, and the activity then finishes.
 */
package com.briveto.paigong.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.TraceLog;
import com.briveto.paigong.views.TitleBar;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;
    TitleBar titleBar;

    private void initTitle() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("支付结果");
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        wxApi.handleIntent(getIntent(), this);
        initTitle();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when the running activity is reused for a new
        // callback.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(final BaseResp resp) {
        TraceLog.logError("onPayFinish, errCode = " + resp.errCode);
        DialogUtils.showDefaultProgress(getThisActivity());
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                // The Handler binds to the calling thread's looper, which is the UI thread here
                // because handleIntent runs from onCreate or onNewIntent.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // setPackage limits delivery to this app's receivers, and the result code
                        // travels as the INTENT_KEY extra.
                        sendBroadcast(new Intent().setAction("wechatpay").setPackage(getPackageName()).putExtra("INTENT_KEY", resp.errCode));
                        finish();
                    }
                }, 100);
        }
    }
}
