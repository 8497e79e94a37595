/*
 * Collects a payment password in a PayInputView and returns it to the caller. onCreate reads the
 * title, subtitle, a mode flag and optional bill text from the intent, wires the view's close,
 * complete and forget callbacks, then refreshes the user record behind a progress dialog. Once the
 * refresh calls back, checkPayPassword either lets input proceed, exits on missing login data, or
 * offers to set a pay password first.
 */
package com.briveto.paigong.modules.independent;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import e.h.b.d.a_2;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.modules.account.ChangePayPwdActivity;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.DialogUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.views.PayInputView;

/**
 * 支付密码输入框实现
 */
public class PayInputActivityDialog extends BaseActivity {

    PayInputView payInputView;
    String       payTitle;
    String       payDetail;

    /**
     * Read from "INTENT_KEY_1"; true shows the view's subtitle, false hides it.
     */
    boolean      isPasswordMode = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PayInputView current = payInputView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_paypwd_dialog);

        String title = getIntent().getStringExtra("INTENT_KEY");
        String subTitle = getIntent().getStringExtra("INTENT_KEY_SECOND");
        isPasswordMode = getIntent().getBooleanExtra("INTENT_KEY_1", false);
        payTitle = getIntent().getStringExtra("INTENT_KEY_4");
        payDetail = getIntent().getStringExtra("INTENT_KEY_5");

        payInputView = (PayInputView) findViewById(R.id.layout_paypwd_test_payview);
        payInputView.setTitleAndMoney(title, subTitle);
        if (isPasswordMode) {
            payInputView.showSubtitle();
        } else {
            payInputView.hideSubtitle();
        }
        payInputView.setClickListener(new PayInputView.PayInputListener() {

            @Override
            public void onCloseClick() {
                Log.e("devlog", "pay input close click");
                // Closing asks for confirmation first: the leave button finishes without a result,
                // and the other button's callback is empty.
                DialogUtils2.showConfirmDialog(PayInputActivityDialog.this, "", "您的支付尚未完成，确定取消输入支付密码吗?", "确定离开",
                        new a_2() {

                            @Override
                            public void onBtnClick() {
                                finish();
                            }
                        }, "点错了", new a_2() {

                            @Override
                            public void onBtnClick() {

                            }
                        }, true);
            }

            @Override
            public void onPasswordComplete(String password) {
                // The password goes back under "INTENT_KEY", the same key that carried the title
                // in, so in the result data that key now holds the password instead of the title.
                setResult(RESULT_OK, getIntent().putExtra("INTENT_KEY", password));
                finish();
            }

            @Override
            public void onForgetClick() {
                // This passes false, while checkPayPassword passes true when no password exists
                // yet; this screen stays open underneath.
                ChangePayPwdActivity.start(getThisActivity(), false);
            }
        });

        // Bill info appears only when both the title and detail extras are non-empty.
        if (!TextUtils.isEmpty(payTitle) && !TextUtils.isEmpty(payDetail)) {
            payInputView.showBillInfo(payTitle, payDetail);
        }
        DialogUtils.showDefaultProgress(getThisActivity());
        // The callback ignores its boolean, so the check runs whether or not the refresh
        // succeeded, reading the user from AppPreferences.
        UserSession.getInstance().fetchUserInfo(true, new NormalBooleanInterface() {

            @Override
            public void click(boolean returnData) {
                DialogUtils.dismissProgress();
                checkPayPassword();
            }
        });

    }

    private void checkPayPassword() {
        isFirst = false;
        // Either a logged-out session or no stored user ends the screen through the data-error
        // exit dialog.
        if (!UserSession.getInstance().isLoggedIn() || AppPreferences.getInstance().getUser() == null) {
            DialogUtils.showDataErrorExit(getThisActivity());
            return;
        }
        Log.e("devlog", "has set pwd " + AppPreferences.getInstance().getUser().hasSetPayPwd());
        Log.e("devlog", "has set pwd value : " + AppPreferences.getInstance().getUser().is_pay_password);
        // A user who already has a pay password needs nothing more; otherwise the dialog either
        // sends them to set one or finishes this screen, abandoning the payment.
        if (AppPreferences.getInstance().getUser().hasSetPayPwd()) return;
        DialogUtils.showCustomDialog(getThisActivity(), "检测到您还没有设置支付密码,请前往设置!", "去设置", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ChangePayPwdActivity.start(getThisActivity(), true);
            }
        }, "不去并取消支付", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }, false);
    }
}
