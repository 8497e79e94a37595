/*
 * Re-logs in silently with the credentials kept in AppPreferences while a progress dialog is
 * shown. onCreate shows the progress and calls initViews, which posts a login with the stored
 * username and pwd, or calls logout straight away when no user is stored. A successful login saves
 * the user, signs in to analytics, sets the push alias and finishes. A failure response leads to
 * logout, which clears the stored user and push alias and opens the login screen.
 */
package com.briveto.paigong.modules.independent.autologin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.briveto.paigong.App;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.BaseSingleResult;
import com.briveto.paigong.entity.UserInfoEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppConstants;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.umeng.analytics.MobclickAgent;

public class AutoLoginDialogActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AutoLoginDialogActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_auto_login_dialog);
        DialogUtils.showDefaultProgress(this);
        initViews();
    }


    private void autoLogin(String username, String pwd) {
        NetworkRequester.getInstance().post(RequestFactory.buildUserLoginRequest(username, pwd), new NormalStringInterface() {
            @Override
            public void click(String json) {
                // The response is parsed twice: first as Base to test for success, then as
                // UserInfoEntity, whose data field holds the user.
                Base base = GsonUtils.createGson().fromJson(json, Base.class);
                if (base.success()) {
                    BaseSingleResult baseResult = GsonUtils.createGson().fromJson(json, UserInfoEntity.class);
                    UserInfoEntity user = (UserInfoEntity) baseResult.data;
                    // Copies the credentials into the saved record so that the next initViews can
                    // read them back through getUser().
                    user.username = username;
                    user.pwd = pwd;
                    AppPreferences.getInstance().saveUser(user);
                    MobclickAgent.onProfileSignIn(user.uid);
                    setPushAlias(user.uid);
                    DialogUtils.dismissProgress();
                    finish();
                } else {
                    logout();
                }
            }
        });
    }

    private void initViews() {
        if (AppPreferences.getInstance().getUser()!=null){
            autoLogin(AppPreferences.getInstance().getUser().username,AppPreferences.getInstance().getUser().pwd);
        }else{
            logout();
        }
    }



    public void logout() {
        Log.e(AppConstants.TAG,"logout----------------------------");
        // Local state is cleared only inside the response callback, after the logout request
        // returns.
        NetworkRequester.getInstance().get(RequestFactory.buildLogoutRequest(),new NormalStringInterface() {
            @Override
            public void click(String json) {
                AppPreferences.getInstance().clearUser();
                JPushInterface.deleteAlias(App.getInstance().getApplicationContext(), 1001);

                toast("");
                // go to login page, then finish
                Intent intent = new Intent("com.briveto.paigong.login");
                // The activity is started from the application context, which requires
                // FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP removes activities above an existing login
                // screen in that task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                App.getInstance().getApplicationContext().startActivity(intent);
                finish();
            }
        });

    }

    public void setPushAlias(String uid) {
        // 推送别名：与登录时相同的加盐 uid 摘要
        UserSession.getInstance().setPushAlias(uid);
    }
}
