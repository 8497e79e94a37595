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
import com.briveto.paigong.entity.UserInfoEntity;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.ValidationUtils;
import com.briveto.paigong.views.TitleBar;

import k.d.l.f_2;

/**
 * Resets a forgotten password with an SMS code. INTENT_KEY true resets the payment password
 * (6 digits), false the login password; the matching send_tel_* request sends the code.
 */
public class ForgotPayPwdActivity extends BaseActivity {
    TitleBar titleBar;
    EditText mobileEdit;
    EditText pwdEdit;
    EditText pwdConfirmEdit;
    TextView countdownText;
    TextView sendCodeText;
    EditText codeEdit;
    boolean isPayPwd = false;

    /**
     * 1010 shows the remaining seconds and hides the send button; 1011 restores the button.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (1010 == msg.what) {
                countdownText.setText("等待" + msg.arg1 + "秒");
                countdownText.setVisibility(View.VISIBLE);
                sendCodeText.setVisibility(View.GONE);
            } else if (1011 == msg.what) {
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
        // This is the forgot screen itself, so its own forgot link is hidden.
        findViewById(R.id.layout_changepwd_btn_forgot).setVisibility(View.GONE);
        if (isPayPwd) {
            pwdEdit.setHint("请输入6位数字支付密码");
        }
        // A logged-in user's saved phone is filled in and locked; otherwise it is typed.
        UserInfoEntity user = AppPreferences.getInstance().getUser();
        if (UserSession.getInstance().isLoggedIn() && user != null && !TextUtils.isEmpty(user.tel)) {
            mobileEdit.setText(user.tel);
            mobileEdit.setEnabled(false);
        }
    }

    /**
     * Posts one update a second for 30 s through the handler, then 1011.
     */
    private void startCountdown(final long startTime) {
        AppPreferences.getInstance().saveSmsCode(startTime);
        new Thread() {
            public void run() {
                while (true) {
                    long diff = System.currentTimeMillis() - startTime;
                    if (diff >= 30000L) {
                        handler.sendEmptyMessage(1011);
                        return;
                    }
                    Message message = new Message();
                    message.what = 1010;
                    message.arg1 = (int) (30L - diff / 1000);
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

    private void sendCode() {
        String mobile = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile) || !ValidationUtils.isValidPhone(mobile)) {
            toast("请输入正确的手机号");
            return;
        }
        f_2 request = isPayPwd ? RequestFactory.buildSendPayPasswordSmsRequest(mobile)
                : RequestFactory.buildSendPasswordSmsRequest(mobile);
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(request, new NormalStringInterface() {
            @Override
            public void click(String json) {
                DialogUtils.dismissProgress();
                Base result = GsonUtils.createGson().fromJson(json, Base.class);
                if (result.success()) {
                    startCountdown(System.currentTimeMillis());
                    toast("验证码已下发至您的手机，请注意查收");
                } else {
                    toast(result.info);
                }
            }
        });
    }

    /**
     * Checks phone, code, password and confirmation in that order; the first failure toasts and
     * stops.
     */
    private void submit() {
        String mobile = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile) || !ValidationUtils.isValidPhone(mobile)) {
            toast("请输入正确的手机号");
            return;
        }
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(code) || !ValidationUtils.isValidNickname(code)) {
            toast("验证码格式不正确!");
            return;
        }
        String pwd = pwdEdit.getText().toString();
        if (isPayPwd ? (pwd.length() != 6 || !TextUtils.isDigitsOnly(pwd)) : !ValidationUtils.isValidPassword(pwd)) {
            toast(isPayPwd ? "请输入6位数字新密码" : "请输入6-16位字母和数字新密码");
            return;
        }
        if (!pwd.equals(pwdConfirmEdit.getText().toString())) {
            toast("两次密码输入不一致");
            return;
        }
        f_2 request = isPayPwd ? RequestFactory.buildResetPayPasswordRequest(mobile, code, pwd)
                : RequestFactory.buildResetLoginPasswordRequest(mobile, code, pwd);
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(request, new NormalStringInterface() {
            @Override
            public void click(String json) {
                DialogUtils.dismissProgress();
                Base result = GsonUtils.createGson().fromJson(json, Base.class);
                if (!result.success()) {
                    toast(result.info);
                    return;
                }
                toast("修改成功");
                if (isPayPwd) {
                    UserSession.getInstance().fetchUserInfo(true, new NormalBooleanInterface() {
                        @Override
                        public void click(boolean b) {
                            finish();
                        }
                    });
                } else if (UserSession.getInstance().isLoggedIn()) {
                    // As ChangePwdActivity: the old session ends and the user signs in again.
                    UserSession.getInstance().logoutAndNotify(false, new NormalBooleanInterface() {
                        @Override
                        public void click(boolean b) {
                            startActivity(new Intent(ForgotPayPwdActivity.this, LoginActivity.class));
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            }
        });
    }

    public void ChangePwdClick(View view) {
        switch (view.getId()) {
            case R.id.layout_register_btn_yzm:
                sendCode();
                break;
            case R.id.layout_changepwd_btn_ok:
                submit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_changepwd);
        isPayPwd = getIntent().getBooleanExtra("INTENT_KEY", false);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(isPayPwd ? "忘记支付密码" : "忘记密码");
        bindViews();
    }
}
