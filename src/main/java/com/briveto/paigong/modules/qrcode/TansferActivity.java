/*
 * Transfers money from the signed-in user to a target uid passed in the start intent. The user
 * pays by WeChat, Alipay or account balance. With WeChat or Alipay, a charge order is first
 * requested from the server and paid through the chosen SDK. A successful transfer-mode payment
 * then opens the password dialog. With balance, the password dialog opens directly. Both paths end
 * in onActivityResult, which stores the password and calls doTransfer to post the transfer. The
 * three checkboxes act as one exclusive choice kept by selectPayType. The amount typed into
 * amountEdit is mirrored into the amount field, which the balance check and requests read.
 */
package com.briveto.paigong.modules.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BasePayActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.PayResultEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.PayInputActivityDialog;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.pay.PayManager;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DecimalDigitsInputFilter;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

import k.d.n.e.a_2;

@a_2(R.layout.activity_tansfer)
public class TansferActivity extends BasePayActivity implements View.OnClickListener {

    //标题栏
    TitleBar titleBar;

    private CheckBox wechatCheck, alipayCheck, yueCheck;
    private TextView tipText;
    private LinearLayout wechatLayout, yueLayout;
    private TextView yueTitleText, yueText;
    String targetUid, targetName, initialMoney;
    EditText amountEdit;

    /**
     * Kept as text and refreshed on each edit and again on submit; starts at "0", which the
     * balance check and Double parsing both accept.
     */
    String amount = "0"; //支付金额

    /**
     * Filled only from the password dialog result in onActivityResult, just before doTransfer
     * sends it.
     */
    String payPassword = "";

    /**
     * Type 0 selects WeChat, 1 Alipay and 2 balance, clearing the other two boxes; other values
     * change nothing.
     */
    private void selectPayType(int type) {

        switch (type) {
            case 0:
                wechatCheck.setChecked(true);
                alipayCheck.setChecked(false);
                yueCheck.setChecked(false);
                break;
            case 1:
                wechatCheck.setChecked(false);
                alipayCheck.setChecked(true);
                yueCheck.setChecked(false);
                break;
            case 2:

                // When the balance is missing or too small, the method returns before touching the
                // boxes, so the earlier choice stays checked and only a toast appears.
                if (!hasEnoughBalance()) {
                    return;
                }
                wechatCheck.setChecked(false);
                alipayCheck.setChecked(false);
                yueCheck.setChecked(true);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the inherited payment flow as a transfer. findView must run before initView and
        // refreshBalanceView, because both use the views and intent values it loads.
        isTransfer = true;
        findView();
        initView();
        refreshBalanceView();
    }


    /**
     * Passes the target uid, display name and preset amount as extras; a preset of "0" leaves the
     * amount editable, any other value locks it.
     */
    public static void start(Activity activity, String uid, String name, String initialMoney) {
        Intent intent = new Intent(activity, TansferActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("nickName", name);
        intent.putExtra("money", initialMoney);
        activity.startActivity(intent);
    }


    /**
     * WeChat orders go to wx2Pay; every other result is treated as Alipay and paid with
     * order_string. On success in transfer mode the flow continues to WxpaySucceed and the
     * password dialog; otherwise it opens the payment result screen and closes.
     */
    private void handlePayResult(PayResultEntity data) {
        if (data.useWechatPay()) {
            wx2Pay(data);
        } else {

            Log.e("", data.order_string);
            alipay2pay(getThisActivity(), data.order_string, new PayManager.PayCallback() {
                @Override
                public void payReturn(boolean isSuccess) {
                    if (isSuccess) {
                        if (isTransfer) {
                            WxpaySucceed();
                        } else {

                            ActivityNavigator.openPayResult(getThisActivity(), "0");
                            getThisActivity().finish();
                        }
                    }


                }
            });
        }
    }

    /**
     * Shows a progress dialog, asks the server for a charge order for the given method and amount,
     * then dismisses it. A failed response only shows its info text.
     */
    private void requestPayment(String payMethod, String amount) {
        DialogUtils.showDefaultProgress(getThisActivity());
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildChargeRequest(payMethod, amount), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                PayResultEntity payResultEntity = GsonUtils.createGson().fromJson(result, PayResultEntity.class);
                if (payResultEntity.success()) {
                    handlePayResult(payResultEntity.data);
                } else {
                    toast(payResultEntity.info);
                }


            }
        });

    }

    /**
     * Compares the stored balance with the current amount as doubles; equal values pass. Balance
     * "5.00" against amount "8" fails with the insufficient-balance toast, while "8" against "8"
     * passes.
     */
    private boolean hasEnoughBalance() {
        if (AppPreferences.getInstance().getUser() == null || TextUtils.isEmpty(AppPreferences.getInstance().getUser().money)) {
            AppUtils2.showShortToast("余额获取失败,无法选用余额支付");
            return false;
        }
        if (Double.parseDouble(AppPreferences.getInstance().getUser().money) < Double.parseDouble(amount)) {
            AppUtils2.showShortToast("余额不足,无法选用余额支付");
            return false;
        }
        return true;
    }

    /**
     * After the base handling, opens the password dialog with the amount as its second extra under
     * request code 103, which onActivityResult turns into doTransfer.
     */
    @Override
    protected void WxpaySucceed() {
        super.WxpaySucceed();

        Intent intent = new Intent(getThisActivity(), PayInputActivityDialog.class);
        intent.putExtra("INTENT_KEY", "");
        intent.putExtra("INTENT_KEY_SECOND", amount);
        startActivityForResult(intent, 103);


    }

    /**
     * Simulates a tap on the WeChat or balance row, so the click handler picks the default method.
     * When the amount was preset, amount is still "0" here, because the text watcher is added
     * after the prefill. Choosing balance then only needs a readable balance.
     */
    private void refreshBalanceView() {
        if (AppPreferences.getInstance().getUser() == null || TextUtils.isEmpty(AppPreferences.getInstance().getUser().money)) {
            yueText.setText("");
            wechatLayout.performClick();
            yueTitleText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_gray));
        } else {
            yueLayout.performClick();
            yueText.setText("" + AppPreferences.getInstance().getUser().money);
            yueTitleText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
        }
    }

    /**
     * Rereads the field, rejects empty or non-positive amounts, then routes by the checked box.
     * Balance goes straight to the password dialog; WeChat and Alipay first need a server charge.
     */
    private void submitTransfer() {
        amount = amountEdit.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            toast("");
            return;
        }
        if (Double.parseDouble(amount) <= 0) {
            toast("转账金额不能为0");
            return;
        }
        if (wechatCheck.isChecked()) {
            requestPayment("wxpay", amount);
        } else if (alipayCheck.isChecked()) {
            requestPayment("alipay", amount);
        } else if (yueCheck.isChecked()) {
            ActivityNavigator.openPayInputDialog(getThisActivity(), "", amount);
        } else {
            AppUtils2.showShortToast("请选择支付方式");
        }
    }

    /**
     * Posts the sender uid, target uid, amount and password; the reply message is always shown,
     * and the screen closes only on success.
     */
    private void doTransfer() {
        DialogUtils.showDefaultProgress(getThisActivity());
        NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(RequestFactory.buildPayChangeRequest(UserSession.getInstance().getUid(), targetUid, amount, payPassword), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                toast(base.message());
                if (base.success()) {
                    getThisActivity().finish();
                }

            }
        });
    }

    private void findView() {
        this.targetUid = getIntent().getStringExtra("uid");
        targetName = getIntent().getStringExtra("nickName");
        initialMoney = getIntent().getStringExtra("money");

        // The error dialog does not stop the method; the views are still loaded below.
        if (this.targetUid == null) {
            DialogUtils.showDataErrorExit(this);
        }

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("");

        wechatCheck = (CheckBox) findViewById(R.id.layout_pay_confirm_wechat_checkbox);
        alipayCheck = (CheckBox) findViewById(R.id.layout_pay_confirm_alipay_checkbox);
        yueCheck = (CheckBox) findViewById(R.id.layout_pay_confirm_yue_checkbox);
        wechatLayout = (LinearLayout) findViewById(R.id.layout_pay_confirm_wechat);
        yueLayout = (LinearLayout) findViewById(R.id.layout_pay_confirm_yue);
        yueTitleText = (TextView) findViewById(R.id.layout_pay_confirm_yue_tv_t);
        yueText = (TextView) findViewById(R.id.layout_pay_confirm_yue_tv);
        tipText = (TextView) findViewById(R.id.tv_tip);
        amountEdit = (EditText) findViewById(R.id.edit_number);
        // Any preset other than "0" fills and locks the field; that includes a missing extra,
        // since TextUtils.equals(null, "0") is false.
        if (!TextUtils.equals(initialMoney, "0")) {
            amountEdit.setText(initialMoney);
            amountEdit.setEnabled(false);
        } else {
            amountEdit.setEnabled(true);
        }
    }

    private void initView() {
        tipText.setText("提示：您正在向" + targetName + "");
        amountEdit.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field's text is copied into amount on every change. Empty text and a lone
                // "." are skipped, since Double.parseDouble in the balance check would reject
                // them.
                amount = amountEdit.getText().toString();

                if (TextUtils.isEmpty(amount) || ".".equals(amount)) {
                    return;
                }

                // If the new amount exceeds the balance, the selection falls back to WeChat so the
                // balance option cannot stay checked.
                if (!hasEnoughBalance()) {
                    wechatCheck.setChecked(true);
                    alipayCheck.setChecked(false);
                    yueCheck.setChecked(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so this accepts RESULT_OK from either request 102 or 103; both
        // carry the password under "INTENT_KEY".
        if (requestCode == 102 && resultCode == RESULT_OK || requestCode == 103 && resultCode == RESULT_OK) {
            //支付密码输入完成
            payPassword = data.getStringExtra("INTENT_KEY");
            doTransfer();
        }
    }

    @Override
    public void onClick(View v) {
        // Each payment row and the commit button route here by view id; other ids are ignored.
        switch (v.getId()) {
            case R.id.layout_pay_confirm_wechat:
                selectPayType(0);
                break;
            case R.id.layout_pay_confirm_alipay:
                selectPayType(1);
                break;
            case R.id.layout_pay_confirm_yue:
                selectPayType(2);
                break;
            case R.id.tv_commit:
                submitTransfer();
                break;
            default:
                break;
        }
    }
}
