package com.briveto.paigong.modules.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.briveto.paigong.App;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.modules.main.MainActivity;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.views.TitleBar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Account login with phone/user name and password. INTENT_KEY true (ThirdLoginActivity) returns
 * RESULT_OK after a login; otherwise the screen closes, opening the main screen if nothing is
 * behind it (the implicit action com.briveto.paigong.login starts it in a new task). QQ, WeChat and
 * Weibo sign in through Umeng; the platform's profile opens ThirdLoginActivity to bind its open id.
 */
public class LoginActivity extends BaseActivity {
    TitleBar titleBar;
    EditText accountEdit;
    EditText passwordEdit;
    boolean forResult = false;

    private void initTitle() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("登录");
        titleBar.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void bindViews() {
        accountEdit = (EditText) findViewById(R.id.layout_login_edt_account);
        passwordEdit = (EditText) findViewById(R.id.layout_login_edt_pwd);
    }

    private void submitLogin() {
        final String account = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            toast("请输入账号");
            return;
        }
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            toast("请输入密码");
            return;
        }
        DialogUtils.showDefaultProgress(this);
        // UserSession saves the user and shows the server's message on failure.
        UserSession.getInstance().login(account, password, new NormalBooleanInterface() {
            @Override
            public void click(boolean isSuccess) {
                DialogUtils.dismissProgress();
                if (isSuccess) {
                    onLoginSuccess();
                }
            }
        });
    }

    private void onLoginSuccess() {
        App.isOfflineMode = false;
        // BaseActivity.onResume shows its after-login dialog once when this is set.
        AppPreferences.getInstance().saveJustLogin(true);
        toast("登录成功");
        if (!forResult && isTaskRoot()) {
            MainActivity.launch(this);
        }
        setResult(RESULT_OK);
        finish();
    }

    private void thirdLogin(SHARE_MEDIA platform, final String type) {
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                ActivityNavigator.openThirdLogin(LoginActivity.this, type, data.get("iconurl"), data.get("name"), data.get("uid"));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                toast("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                toast("授权已取消");
            }
        });
    }

    public void LoginClick(View view) {
        switch (view.getId()) {
            case R.id.layout_login_btn_ok:
                submitLogin();
                break;
            case R.id.layout_login_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), ActivityNavigator.REQUEST_CODE_10005);
                break;
            case R.id.layout_login_forgot:
                startActivity(new Intent(this, ChangePwdActivity.class));
                break;
            case R.id.layout_login_qq:
                thirdLogin(SHARE_MEDIA.QQ, "qq");
                break;
            case R.id.layout_login_wechat:
                thirdLogin(SHARE_MEDIA.WEIXIN, "weixin");
                break;
            case R.id.layout_login_weibo:
                thirdLogin(SHARE_MEDIA.SINA, "sina");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // RegisterActivity has already logged in with the new account when it returns RESULT_OK.
        if (RESULT_OK == resultCode && requestCode == ActivityNavigator.REQUEST_CODE_10005) {
            onLoginSuccess();
        }
    }

    @Override
    public void onBackPressed() {
        if (!forResult && isTaskRoot()) {
            MainActivity.launch(this);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);
        forResult = getIntent().getBooleanExtra("INTENT_KEY", false);
        initTitle();
        bindViews();
    }
}
