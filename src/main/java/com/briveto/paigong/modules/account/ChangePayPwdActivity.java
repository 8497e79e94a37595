/*
 * Screen for setting or changing the payment password. The stored user's phone is shown, an SMS
 * code is requested for that phone, and the phone, the code and a six-character password typed
 * twice are posted to the server. onCreate calls initTitle before bindViews, so isSetting, read
 * from the "key" extra, is already known when the button text is chosen. Once a code has been
 * sent, a background thread sends a 30-second countdown to the handler, which swaps the send
 * button for a remaining-seconds label and then swaps it back.
 */
package com.briveto.paigong.modules.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.ValidationUtils;
import com.briveto.paigong.views.TitleBar;

public class ChangePayPwdActivity extends BaseActivity {
    TitleBar titleBar;
    TextView mobileEdit;
    EditText pwdEdit;
    EditText pwdConfirmEdit;
    Button okButton;
    TextView countdownText;
    TextView sendCodeText;
    EditText codeEdit;
    /**
     * False means change mode and true means first-time setting; the value only selects the title
     * and button text.
     */
    boolean isSetting = false;
    /**
     * The handler is built during construction on the main thread, so handleMessage runs on the UI
     * thread and can update views for the countdown thread. Message 1010 shows the seconds left
     * from arg1 and hides the send button; message 1011 restores the send button.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (1010 == what) {
                countdownText.setText("等待" + msg.arg1 + "秒");
                countdownText.setVisibility(View.VISIBLE);
                sendCodeText.setVisibility(View.GONE);
            } else if (1011 == what) {
                countdownText.setVisibility(View.GONE);
                sendCodeText.setVisibility(View.VISIBLE);
            }
        }
    };

    private void bindViews() {
        mobileEdit = (TextView) findViewById(R.id.layout_changepwd_edt_mobile);
        pwdEdit = (EditText) findViewById(R.id.layout_changepwd_edt_pwd);
        pwdConfirmEdit = (EditText) findViewById(R.id.layout_changepwd_edt_pwd2);

        sendCodeText = (TextView) findViewById(R.id.layout_register_btn_yzm);
        codeEdit = (EditText) findViewById(R.id.layout_register_edt_yzm);
        countdownText = (TextView) findViewById(R.id.layout_register_btn_yzm_time);
        okButton = (Button) findViewById(R.id.layout_changepwd_btn_ok);
        // Relies on initTitle having already read isSetting; read before that, it would still be
        // false and show change mode.
        okButton.setText(!isSetting ? "修改支付密码" : "设置支付密码");
        // The phone used for both the SMS request and the submit request comes from the stored
        // user's tel; a null stored user would throw here.
        mobileEdit.setText(AppPreferences.getInstance().getUser().tel);
    }


    /**
     * Stores the start time, then checks the wall clock once a second. The seconds left are worked
     * out again from startTime on every tick, so delays in sleep do not add up.
     */
    private void startCountdown(final long startTime) {

        AppPreferences.getInstance().saveSmsCode(startTime);

        new Thread() {
            public void run() {
                while (true) {
                    long curTime = System.currentTimeMillis();
                    long diff = curTime - startTime;
                    // Example: diff 4500 ms gives 30 - 4 = 26, shown as 等待26秒. Diff 29999 gives 1.
                    // At 30000 ms or more the thread posts 1011 and ends.
                    if (diff >= 30000L) {
                        handler.sendEmptyMessage(1011);
                        return;
                    }
                    long countdownSeconds = 30L - diff / 1000;
                    Message message = new Message();
                    message.what = 1010;
                    message.arg1 = (int) countdownSeconds;
                    handler.sendMessage(message);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Launch helper; isSetting is passed as the boolean extra "key" and read back in initTitle.
     */
    public static void start(Activity activity, boolean isSetting) {
        Intent intent = new Intent(activity, ChangePayPwdActivity.class);
        intent.putExtra("key", isSetting);
        activity.startActivity(intent);
    }

    /**
     * Shows a progress dialog and posts the pay-password SMS request. On success it stores the
     * send time and starts the countdown; otherwise it shows the server's info text as a toast.
     */
    private void sendSms(final String mobile) {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildSendPayPasswordSmsRequest(mobile),
                new NormalStringInterface() {
                    @Override
                    public void click(String json) {
                        Base result = GsonUtils.createGson().fromJson(json, Base.class);
                        DialogUtils.dismissProgress();
                        if (result.success()) {
                            AppPreferences.getInstance().saveSmsCode(System.currentTimeMillis());
                            startCountdown(System.currentTimeMillis());
                            toast("验证码已下发至您的手机，请注意查收");
                        } else {
                            toast(result.info);
                        }
                    }
                }
        );
    }

    /**
     * Posts the phone, code and new password; the response is handled by the callback from the
     * inherited refreshUserThenFinish().
     */
    private void submitChange(final String mobile, final String code, final String pwd) {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildResetPayPasswordRequest(mobile, code, pwd), refreshUserThenFinish());
    }

    private void sendCode() {
        String mobileStr = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobileStr) || !ValidationUtils.isValidPhone(mobileStr)) {
            toast("手机号格式不正确，请联系客服!");
            return;
        }
        sendSms(mobileStr);
    }

    /**
     * Checks the phone, the code, the password, the confirmation and then their equality, in that
     * order. It stops at the first failure with a toast, so only a fully valid form reaches
     * submitChange.
     */
    private void submit() {
        String mobileStr = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobileStr) || !ValidationUtils.isValidPhone(mobileStr)) {
            toast("手机号格式不正确，请联系客服!");
            return;
        }
        String codeStr = codeEdit.getText().toString();
        if (TextUtils.isEmpty(codeStr) || !ValidationUtils.isValidNickname(codeStr)) {
            toast("验证码格式不正确!");
            return;
        }
        String pwdStr = pwdEdit.getText().toString();
        // Only the length is checked here: exactly six characters, so "12345" and "1234567" are
        // both rejected.
        if (TextUtils.isEmpty(pwdStr) || (pwdStr.length() != 6)) {
            toast("请输入6位数字新密码");
            return;
        }
        String pwdConfirmStr = pwdConfirmEdit.getText().toString();
        if (TextUtils.isEmpty(pwdConfirmStr) || (pwdConfirmStr.length() != 6)) {
            toast("请确认输入新密码");
            return;
        }
        // Both entries have already passed the length check, so this compares two six-character
        // strings.
        if (!pwdStr.equals(pwdConfirmStr)) {
            toast("两次密码输入不一致");
            return;
        }
        submitChange(mobileStr, codeStr, pwdStr);
    }

    private void initTitle() {
        isSetting = getIntent().getBooleanExtra("key", false);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(
                !isSetting ? "修改支付密码" : "设置支付密码");
    }

    /**
     * Shared click handler for this layout's buttons, chosen by view id; any other id is ignored.
     */
    public void ChangePwdClick(View view) {
        switch (view.getId()) {
            case R.id.layout_register_btn_yzm:
                sendCode();
                break;
            case R.id.layout_changepwd_btn_ok:
                submit();
                break;
            case R.id.layout_changepwd_btn_forgot:
                ActivityNavigator.openForgotPayPwd(ChangePayPwdActivity.this,false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_changepaypwd);
        // initTitle must run first because it sets isSetting, which bindViews reads.
        initTitle();
        bindViews();
    }
}
