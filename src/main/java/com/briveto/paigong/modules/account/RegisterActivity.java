/*
 * Collects and checks the sign-up form, requests an SMS code, submits the registration, then logs
 * the new user in and returns RESULT_OK to the caller. The time of the code request is written to
 * preferences. A background thread posts the seconds left of a 30-second wait to a main-thread
 * handler, which swaps the get-code button for a countdown label and back. Opening the screen
 * resumes that wait from the saved time and prompts the user to read the privacy statement;
 * accepting it ticks the agreement box.
 */
package com.briveto.paigong.modules.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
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
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.ValidationUtils;
import com.briveto.paigong.views.TitleBar;

public class RegisterActivity extends BaseActivity {
    EditText usernameEdit;          //用户名

    EditText phoneEdit;        //手机号

    TextView getSmsCodeButton;         //获取短信验证码按钮

    EditText smsCodeEdit;      //短信验证码

    EditText passwordEdit;     //密码

    EditText confirmPasswordEdit;      //确认密码

    EditText payPasswordEdit;          //支付密码

    EditText confirmPayPasswordEdit;   //确认支付密码

    EditText inviterEdit;        //邀请人

    TextView countdownText;    //验证码倒计时显示

    CheckBox agreementCheckBox;       //同意服务条款勾选控件

    TextView agreementText;       //服务条款

    TitleBar titleBar;

    EditText realNameEdit;

    EditText ageEdit;


    /**
     * Created while the activity is built, so messages posted from the countdown thread run on the
     * UI thread, where the views may be touched. Message 1010 carries the seconds left in arg1 and
     * shows the label; 1011 brings the button back.
     */
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (1010 == what) {
                countdownText.setText("等待" + msg.arg1 + "秒");
                countdownText.setVisibility(View.VISIBLE);
                getSmsCodeButton.setVisibility(View.GONE);
            } else if (1011 == what) {
                countdownText.setVisibility(View.GONE);
                getSmsCodeButton.setVisibility(View.VISIBLE);
            }
        }
    };

    private void doNothing() {
    }

    /**
     * lastTime is the millisecond time the code was requested, saved so that a reopened screen can
     * resume. The thread ticks once a second and stops itself after 30 seconds; a time already
     * older than that sends 1011 on the first pass.
     */
    private void startCountdown(long lastTime) {
        AppPreferences.getInstance().saveSmsCode(lastTime);
        final long startTime = lastTime;
        Thread t = new Thread() {
            @Override
            public void run() {
                while (true) {
                    long timePassed = System.currentTimeMillis() - startTime;
                    if (timePassed >= 30000) {
                        countdownHandler.sendEmptyMessage(1011);
                        break;
                    } else {
                        Message msg = new Message();
                        msg.what = 1010;
                        // Elapsed seconds are rounded down: 12400 ms passed gives 30 - 12 = 18.
                        msg.arg1 = 30 - (int) (timePassed / 1000);
                        countdownHandler.sendMessage(msg);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        t.start();
    }

    /**
     * Shows a progress dialog and asks the server to text a code to phone. On success the
     * 30-second wait starts from now; otherwise the server's info message is toasted.
     */
    private void sendSmsCode(String phone) {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildSendSmsRequest(phone), new NormalStringInterface() {
            @Override
            public void click(String response) {
                Base base = GsonUtils.createGson().fromJson(response, Base.class);
                DialogUtils.dismissProgress();
                if (base.success()) {
                    long currentTime = System.currentTimeMillis();
                    AppPreferences.getInstance().saveSmsCode(currentTime);
                    startCountdown(currentTime);
                    toast("验证码已下发至您的手机，请注意查收");
                } else {
                    toast(base.info);
                }
            }
        });
    }

    /**
     * Sends the form to the server and logs in with the same phone and password only after the
     * server accepts. Only a successful login sets RESULT_OK and closes the screen, which callers
     * take as the sign that a session now exists. A failed login leaves the screen open with a
     * toast.
     */
    private void registerAccount(String nickname, final String phone, final String password, String
            payPassword, String smsCode, String userCode, String realName, String age) {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(RequestFactory
                .buildRegisterUserRequest(nickname, phone, smsCode, password, password, payPassword, userCode
                        , realName, age), new NormalStringInterface() {
            @Override
            public void click(String s) {
                Base base = GsonUtils.createGson().fromJson(s, Base.class);
                DialogUtils.dismissProgress();
                if (base.success()) {
                    UserSession.getInstance().login(phone, password, new NormalBooleanInterface() {
                        @Override
                        public void click(boolean isSuccess) {
                            if (isSuccess) {
                                DialogUtils.dismissProgress();
                                toast("注册且登录成功!");
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                toast("注册成功但登录失败，请联系客服!");
                            }
                        }
                    });
                } else {
                    toast(base.info);
                }
            }
        });
    }


    private void bindViews() {
        usernameEdit = (EditText) findViewById(R.id.layout_register_edt_username);
        phoneEdit = (EditText) findViewById(R.id.layout_register_edt_phone);
        getSmsCodeButton = (TextView) findViewById(R.id.layout_register_btn_yzm);
        smsCodeEdit = (EditText) findViewById(R.id.layout_register_edt_yzm);
        passwordEdit = (EditText) findViewById(R.id.layout_register_edt_pwd);
        confirmPasswordEdit = (EditText) findViewById(R.id.layout_register_edt_pwd2);
        payPasswordEdit = (EditText) findViewById(R.id.layout_register_edt_paypwd);
        confirmPayPasswordEdit = (EditText) findViewById(R.id.layout_register_edt_paypwd2);
        countdownText = (TextView) findViewById(R.id.layout_register_btn_yzm_time);
        agreementCheckBox = (CheckBox) findViewById(R.id.layout_register_checkbox_fwtk);
        agreementText = (TextView) findViewById(R.id.layout_register_fwtk_tv);
        inviterEdit = (EditText) findViewById(R.id.layout_register_edt_inviter);
        realNameEdit = (EditText) findViewById(R.id.layout_register_real_name);
        ageEdit = (EditText) findViewById(R.id.layout_register_real_age);

        // Underlines the terms text so it reads as a link.
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void onGetCodeClick() {
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone) || !ValidationUtils.isValidPhone(phone)) {
            toast("请输入正确的手机号");
        } else {
            sendSmsCode(phone);
        }
    }

    /**
     * Checks the fields in form order and stops at the first failure with that field's toast, so
     * one tap shows one message. The name needs at least two characters, and the phone must pass
     * the phone check. The password must pass the password check and match its confirmation, and
     * the pay password must match its confirmation.
     */
    private void submitRegistration() {
        String name = usernameEdit.getText().toString();
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            toast("请输入2-10位的用户名");
            return;
        }
        // Commas in the name become spaces before sending, so "a,b" is sent as "a b".
        name = name.replaceAll(",", " ");
        final String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone) || !ValidationUtils.isValidPhone(phone)) {
            toast("请输入正确的手机号");
            return;
        }
        String smsCode = smsCodeEdit.getText().toString();
        if (TextUtils.isEmpty(smsCode) || !ValidationUtils.isValidNickname(smsCode)) {
            toast("请输入正确的验证码");
            return;
        }
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(password) || !ValidationUtils.isValidPassword(password)) {
            toast("请输入6-16位字母和数字密码");
            return;
        }
        String confirmPassword = confirmPasswordEdit.getText().toString();
        if (!password.equals(confirmPassword)) {
            toast("两次密码输入不一致");
            return;
        }
        String payPassword = payPasswordEdit.getText().toString();
        // Only equality is checked here, so two empty pay password fields pass.
        if (!payPassword.equals(confirmPayPasswordEdit.getText().toString())) {
            toast("两次支付密码输入不一致");
            return;
        }
        // If the agreement is not ticked, the terms screen opens instead of the form being
        // submitted.
        if (!agreementCheckBox.isChecked()) {
            toast("请阅读用户隐私声明!");
            FWTKActivity.start(this, true);

            return;
        }

        // The inviter, real name and age fields are sent as typed, even when empty.
        String inviteCode = inviterEdit.getText().toString();

        registerAccount(name, phone, password, payPassword, smsCode, inviteCode, realNameEdit.getText().toString(), ageEdit.getText().toString());
    }

    private void initTitle() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBackTxt("返回");
        titleBar.setTitle("注册");
    }

    private void initViews() {
        // Resumes the wait from the last saved request time, so reopening within 30 seconds of a
        // request keeps the button hidden for the rest of that time.
        final long smsCode = AppPreferences.getInstance().getSmsCode();
        startCountdown(smsCode);

        DialogUtils.showDialog(this, "请您仔细阅读《用户隐私声明》", "去阅读", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FWTKActivity.start(RegisterActivity.this, true);
            }
        });
    }

    /**
     * Routes clicks by view id: the code button, the submit button, either terms view, and the
     * go-to-login view, which just closes this screen. Other ids do nothing.
     */
    public void RegisterClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.layout_register_btn_yzm:
                onGetCodeClick();
                break;
            case R.id.layout_register_btn_ok:
                submitRegistration();
                break;
            case R.id.layout_register_fwtk:
            case R.id.layout_register_fwtkbtn:
                FWTKActivity.start(this, true);
                break;
            case R.id.layout_register_register_login:
                this.getThisActivity().finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result with request code 122 ticks the agreement box, so accepting the terms
        // counts as agreeing.
        if (RESULT_OK == resultCode && requestCode == 122) {
            agreementCheckBox.setChecked(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and views must be bound before initViews, because the countdown it starts
        // writes to countdownText and the code button.
        setContentView(R.layout.layout_register_saved);
        initTitle();
        bindViews();
        initViews();
    }
}
