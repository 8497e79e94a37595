package com.briveto.paigong.modules.independent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BasePayActivity;
import com.briveto.paigong.entity.PayResultEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.pay.PayManager;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;

/**
 * 充值 dialog: an amount and WeChat or Alipay. WeChat success is handled by BasePayActivity's
 * receiver; Alipay success refreshes the balance and opens the pay result here.
 */
public class ChargeTypeDialogActivity extends BasePayActivity {
    EditText amountEdit;
    CheckBox wechatCheckBox;
    CheckBox alipayCheckBox;

    private void handlePayResult(PayResultEntity data) {
        if (data.useWechatPay()) {
            wx2Pay(data);
        } else {
            alipay2pay(this, data.order_string, new PayManager.PayCallback() {
                @Override
                public void payReturn(boolean isSuccess) {
                    if (isSuccess) {
                        UserSession.getInstance().fetchUserInfo(true, null);
                        ActivityNavigator.openPayResult(ChargeTypeDialogActivity.this, "0");
                        finish();
                    } else {
                        toast("支付失败或取消");
                    }
                }
            });
        }
    }

    private void submitCharge() {
        money = amountEdit.getText().toString().trim();
        double amount;
        try {
            amount = TextUtils.isEmpty(money) ? 0 : Double.parseDouble(money);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            toast("请输入充值金额");
            return;
        }
        String payType = wechatCheckBox.isChecked() ? "wxpay" : "alipay";
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildChargeRequest(payType, money),
                new NormalStringInterface() {
                    @Override
                    public void click(String result) {
                        DialogUtils.dismissProgress();
                        PayResultEntity entity = GsonUtils.createGson().fromJson(result, PayResultEntity.class);
                        if (entity.success()) {
                            handlePayResult(entity.data);
                        } else {
                            toast(entity.info);
                        }
                    }
                });
    }

    public void ChargeTypeDialogClick(View view) {
        switch (view.getId()) {
            case R.id.layout_pay_confirm_wechat:
                wechatCheckBox.setChecked(true);
                alipayCheckBox.setChecked(false);
                break;
            case R.id.layout_pay_confirm_alipay:
                wechatCheckBox.setChecked(false);
                alipayCheckBox.setChecked(true);
                break;
            case R.id.layout_pay_confirm_ok:
                submitCharge();
                break;
            case R.id.layout_notifydialog_backview:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_charge_type_dialog);
        amountEdit = (EditText) findViewById(R.id.layout_charge_type_amount);
        wechatCheckBox = (CheckBox) findViewById(R.id.layout_pay_confirm_wechat_checkbox);
        alipayCheckBox = (CheckBox) findViewById(R.id.layout_pay_confirm_alipay_checkbox);
        wechatCheckBox.setChecked(true);
    }
}
