/*
 * Changes the account's mobile number through an SMS code. sendCode validates the new number and
 * onPhoneValid requests a code. On success, startCountdown saves the start time and runs a
 * background thread that posts the remaining seconds to countdownHandler, which swaps the
 * send-code button for a waiting label until 30 seconds pass. verifyAndSubmit checks the number
 * and a 4-character code before posting the edit request. The saved start time is restored on
 * opening, so a countdown begun earlier carries on across visits.
 */
package com.briveto.paigong.modules.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.ValidationUtils;
import com.briveto.paigong.views.TitleBar;

/**
 * 更改手机号 Activity
 */

public class UserChangeMobileActivity extends BaseActivity {

    /**
     * Old number from the intent; it is used only as the hint of the old-number field.
     */
    String oldMobile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_changemobile);
        readIntent();
        initViews();
    }

    private void readIntent() {
        oldMobile = getIntent().getStringExtra("INTENT_KEY");
    }

    TitleBar titleBar;

    EditText oldPhoneEdit;
    EditText phoneEdit;
    EditText codeEdit;
    TextView sendCodeText;
    TextView countdownText;

    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        public void handleMessage(Message message) {
            if (1010 == message.what) {
                countdownText.setText("等待" + message.arg1 + "秒");
                countdownText.setVisibility(View.VISIBLE);
                sendCodeText.setVisibility(View.GONE);
            } else if (1011 == message.what) {
                countdownText.setVisibility(View.GONE);
                sendCodeText.setVisibility(View.VISIBLE);
            }
        }
    };


    private void startCountdown(final long startTime) {
        //记录开始时间
        AppPreferences.getInstance().saveSmsCode(startTime);
        new Thread() {
            public void run() {
                while (true) {
                    long now = System.currentTimeMillis();
                    // Stops once 30000 ms have passed; if the given start time is already that
                    // old, the first pass sends 1011 at once and the thread ends.
                    if (now - startTime >= 30000L) {
                        countdownHandler.sendEmptyMessage(1011);
                        break;
                    }
                    now = now - startTime; // 相隔了多长时间
                    Message message = new Message();
                    message.what = 1010;
                    // Remaining whole seconds: for example, 12,400 ms elapsed gives 30 - 12 = 18,
                    // shown as 等待18秒, and the value drops by one with each one-second sleep.
                    message.arg1 = (int) (30L - now / 1000L);
                    countdownHandler.sendMessage(message);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("修改手机号");
        oldPhoneEdit = (EditText) findViewById(R.id.layotu_changemobile_edt_phone_old);
        phoneEdit = (EditText) findViewById(R.id.layotu_changemobile_edt_phone);
        codeEdit = (EditText) findViewById(R.id.layotu_changemobile_edt_yzm);
        sendCodeText = (TextView) findViewById(R.id.layotu_changemobile_btn_yzm);
        countdownText = findViewById(R.id.layotu_changemobile_btn_yzm_time);
        oldPhoneEdit.setHint(oldMobile);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit of the new number clears the code field, so a code must be entered
                // again for a changed number.
                codeEdit.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Resumes the countdown from the saved start time rather than the current time.
        startCountdown(AppPreferences.getInstance().getSmsCode());
    }

	private void onPhoneValid(String phone) {
		DialogUtils.showDefaultProgress(this);
		NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildSendSmsRequest(phone), new NormalStringInterface() {
			@Override
			public void click(String json) {
				Base result = GsonUtils.createGson().fromJson(json, Base.class);
				DialogUtils.dismissProgress();
				if (result.success()) {
					// The countdown starts only after the server reports success, using the
					// current time as its start.
					startCountdown(System.currentTimeMillis());
					toast("验证码已下发至您的手机，请注意查收");
				} else {
					toast(result.info);
				}
			}
		});
	}

	public void ChangeMobileClick(View view) {

		switch (view.getId()) {
			case R.id.layotu_changemobile_btn_yzm:
				sendCode();
				break;
			case R.id.layotu_changemobile_btn_ok:
				verifyAndSubmit();
				break;
		}

	}

	/**
	 * 验证验证码正确性
	 */
	private void verifyAndSubmit() {

		String mobile = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(mobile) || !ValidationUtils.isValidPhone(mobile)) {
			toast("请输入正确的手机号");
			return;
		}
		String code = codeEdit.getText().toString();
		// The code must be exactly 4 characters; for example, 12345 is rejected before any request
		// is sent.
		if (TextUtils.isEmpty(code) || code.length() != 4) {
			toast("请输入正确的验证码");
			return;
		}
		DialogUtils.showDefaultProgress(this);
		// The session takes the new number from the server before the screen closes.
		NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildEditTelRequest(mobile, code), refreshUserThenFinish());
	}

	/**
	 * 发送验证码
	 */
	private void sendCode() {
		String s = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(s) || !ValidationUtils.isValidPhone(s)) {
			toast("请输入正确的手机号");
			return;
		}
		onPhoneValid(s);
	}

}
