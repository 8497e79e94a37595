/*
 * Screen for resetting the login password with an SMS code. The phone field is filled in and
 * locked when a logged-in user has a stored tel; a code is requested for the entered phone; then
 * the phone, the code and a validated new password are posted. On success the session is logged
 * out and the login screen replaces this one. A worker thread posts 1010 ticks with the seconds
 * left, then a final 1011, to the handler, which switches between the countdown label and the send
 * button.
 */
package com.briveto.paigong.modules.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.ValidationUtils;
import com.briveto.paigong.views.TitleBar;

public class ChangePwdActivity extends BaseActivity {
    TitleBar titleBar;
    EditText mobileEdit;
    EditText pwdEdit;
    EditText pwdConfirmEdit;
    TextView countdownText;
    TextView sendCodeText;
    EditText codeEdit;
    /**
     * The handler is created on the main thread with the activity, so its view updates for the
     * countdown thread run on the UI thread. Message 1010 shows arg1 seconds and hides the send
     * button; message 1011 brings the button back.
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
        mobileEdit = (EditText) findViewById(R.id.layout_changepwd_edt_mobile);
        pwdEdit = (EditText) findViewById(R.id.layout_changepwd_edt_pwd);
        pwdConfirmEdit = (EditText) findViewById(R.id.layout_changepwd_edt_pwd2);
        sendCodeText = (TextView) findViewById(R.id.layout_register_btn_yzm);
        codeEdit = (EditText) findViewById(R.id.layout_register_edt_yzm);
        countdownText = (TextView) findViewById(R.id.layout_register_btn_yzm_time);
        // When no one is logged in, the field keeps its layout state and stays editable. When
        // logged in with an empty tel, the field is cleared and stays editable. Only a stored tel
        // locks it.
        if (UserSession.getInstance().isLoggedIn()) {
            if (TextUtils.isEmpty(AppPreferences.getInstance().getUser().tel)) {
                mobileEdit.setText("");
            } else {
                mobileEdit.setText(AppPreferences.getInstance().getUser().tel);
                mobileEdit.setEnabled(false);
            }
        }
    }


    /**
     * Saves the start time, then recomputes the seconds left from the wall clock each second until
     * 30 s have passed.
     */
    private void startCountdown(final long startTime) {

        AppPreferences.getInstance().saveSmsCode(startTime);

        new Thread() {
            public void run() {
                while (true) {
                    long curTime = System.currentTimeMillis();
                    long diff = curTime - startTime;
                    if (diff >= 30000L) {
                        handler.sendEmptyMessage(1011);
                        return;
                    }
                    // Example: diff 12000 ms gives 30 - 12 = 18, shown as 等待18秒. Diff 500 ms gives
                    // 30. At 30000 ms the loop posts 1011 and returns instead.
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
     * Posts the login-password SMS request behind a progress dialog. On success it records the
     * send time and starts the countdown; on failure it shows the server's info text.
     */
    private void sendSms(final String mobile) {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildSendPasswordSmsRequest(mobile),
                new NormalStringInterface() {
                    @Override
                    public void click(String json) {
                        Base result = GsonUtils.createGson().fromJson(json, Base.class);
                        DialogUtils.dismissProgress();
                        if (result.success()) {
                            AppPreferences.getInstance().saveSmsCode(System.currentTimeMillis());
                            startCountdown(System.currentTimeMillis());
                            toastTop("验证码已下发至您的手机，请注意查收");
                        } else {
                            toastTop(result.info);
                        }
                    }
                }
        );
    }

    /**
     * Posts the phone, code and new password. The progress dialog is closed before parsing, so it
     * closes whatever the result.
     */
    private void submitChange(final String mobile, final String code, final String pwd) {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildResetLoginPasswordRequest(mobile, code, pwd),
                new NormalStringInterface() {
                    @Override
                    public void click(String json) {
                        DialogUtils.dismissProgress();
                        Base result = GsonUtils.createGson().fromJson(json, Base.class);
                        if (result.success()) {
                            toastTop("修改成功");

                            // The login screen opens and this activity finishes only after
                            // logoutAndNotify calls back, whatever boolean it passes.
                            UserSession.getInstance().logoutAndNotify(false,new NormalBooleanInterface() {
                                @Override
                                public void click(boolean s) {
                                    startActivity(new Intent(ChangePwdActivity.this, LoginActivity.class));
                                    finish();
                                }
                            });
                        } else {
                            toastTop(result.info);
                        }
                    }
                }
        );
    }

    private void sendCode() {
        String mobileStr = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobileStr) || !ValidationUtils.isValidPhone(mobileStr)) {
            toastTop("手机号格式不正确，请联系客服!");
            return;
        }
        sendSms(mobileStr);
    }

    /**
     * Checks fields in order and stops at the first failure with a toast; submitChange is reached
     * only when every check passes.
     */
    private void submit() {
        String mobileStr = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobileStr) || !ValidationUtils.isValidPhone(mobileStr)) {
            toastTop("手机号格式不正确，请联系客服!");
            return;
        }
        String codeStr = codeEdit.getText().toString();
        if (TextUtils.isEmpty(codeStr) || !ValidationUtils.isValidNickname(codeStr)) {
            toastTop("验证码格式不正确!");
            return;
        }
        String pwdStr = pwdEdit.getText().toString();
        // Password format is decided by ValidationUtils.isValidPassword. Both entries must pass it
        // before they are compared for equality.
        if (TextUtils.isEmpty(pwdStr) || !ValidationUtils.isValidPassword(pwdStr)) {
            toastTop("请输入6-16位字母和数字新密码");
            return;
        }
        String pwdConfirmStr = pwdConfirmEdit.getText().toString();
        if (TextUtils.isEmpty(pwdConfirmStr) || !ValidationUtils.isValidPassword(pwdConfirmStr)) {
            toastTop("请确认输入新密码");
            return;
        }
        if (!pwdStr.equals(pwdConfirmStr)) {
            toastTop("两次密码输入不一致");
            return;
        }
        submitChange(mobileStr, codeStr, pwdStr);
    }

    private void initTitle() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("修改密码");
    }

    /**
     * One click handler for the layout's buttons, chosen by view id; any other id does nothing.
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
                ActivityNavigator.openForgotPayPwd(ChangePwdActivity.this,false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_changepwd);
        // The title is set first; bindViews then fills the phone field from the session.
        initTitle();
        bindViews();
    }
}
