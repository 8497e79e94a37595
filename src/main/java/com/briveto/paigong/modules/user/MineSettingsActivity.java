package com.briveto.paigong.modules.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.BaseStringDataResult;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.account.ChangePayPwdActivity;
import com.briveto.paigong.modules.account.ChangePwdActivity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.main.MainActivity;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

/**
 * 设置: login password, pay password and log out. Opened without a login check, so a logged-out
 * user sees only the login password row.
 */
public class MineSettingsActivity extends BaseActivity {

    /**
     * The server's text for the log-out confirmation; the fixed text stays until it arrives.
     */
    String logoutTitle = "确定退出登录吗?";

    public void MineSettingsClick(View v) {
        switch (v.getId()) {
            case R.id.layout_mine_settings_pwd:
                startActivity(new Intent(this, ChangePwdActivity.class));
                break;
            case R.id.layout_mine_settings_paypwd:
                // true opens the "设置" form for a user who has no pay password yet.
                ChangePayPwdActivity.start(this, !AppPreferences.getInstance().getUser().hasSetPayPwd());
                break;
            case R.id.layout_mine_settings_logout:
                DialogUtils.showConfirmDialog(this, logoutTitle, "退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        logout();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void logout() {
        DialogUtils.showDefaultProgress(this);
        UserSession.getInstance().logoutAndNotify(true, new NormalBooleanInterface() {
            @Override
            public void click(boolean success) {
                DialogUtils.dismissProgress();
                // The stored user is cleared either way, so the home screen opens logged out.
                MainActivity.launch(MineSettingsActivity.this);
                finish();
            }
        });
    }

    private void loadLogoutTitle() {
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildLogoutTitleRequest(), new NormalStringInterface() {
            @Override
            public void click(String string) {
                BaseStringDataResult result = GsonUtils.createGson().fromJson(string, BaseStringDataResult.class);
                if (result.status == 1 && !TextUtils.isEmpty(result.data)) {
                    logoutTitle = result.data;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mine_settings);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("设置");
        boolean loggedIn = UserSession.getInstance().isLoggedIn();
        findViewById(R.id.layout_mine_settings_paypwd).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        findViewById(R.id.layout_mine_settings_logout).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (loggedIn) {
            ((TextView) findViewById(R.id.layout_mine_settings_paypwd)).setText(AppPreferences.getInstance().getUser().hasSetPayPwd() ? "修改支付密码" : "设置支付密码");
            loadLogoutTitle();
        }
    }
}
