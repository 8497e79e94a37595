/*
 * Restores a session from the user saved in preferences, then sends a pending request. With a
 * stored open_id it asks the server to check that login and saves the user it returns; otherwise
 * it logs in with the stored username and password through UserSession. Both success paths end in
 * loadData. Any failure goes through redirectToLogin, which logs out, switches the app to offline
 * mode and opens the login screen; after that, autoLogin returns at once.
 */
package com.briveto.paigong.util;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.briveto.paigong.App;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.BaseSingleResult;
import com.briveto.paigong.entity.UserInfoEntity;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.preference.AppPreferences;
import com.umeng.analytics.MobclickAgent;
import k.d.l.f_2;

public class LoginHelper {

    /**
     * Set to true each time autoLogin starts a server check or a credential login.
     */
    static boolean loggingIn;

    /**
     * request and callback are used only after login succeeds; withoutToast decides which
     * NetworkRequester call sends them.
     */
    public static void autoLogin(final AppCompatActivity activity, final f_2 request, final NormalStringInterface callback, final boolean withoutToast) {
        //偏好中没有用户信息，直接退出
        UserInfoEntity userInfoEntity = AppPreferences.getInstance().getUser();
        // With no stored user while online, the user is sent to login. In offline mode nothing is
        // done, whether a user is stored or not.
        if (userInfoEntity == null || App.isOfflineMode) {

            if (!App.isOfflineMode) {

                redirectToLogin();
            }
            return;
        }
        final String openId = userInfoEntity.open_id;
        if (!TextUtils.isEmpty(openId)) {
            loggingIn = true;
            NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildCheckOtherLoginRequest(openId),
                new NormalStringInterface() {
                    @Override
                    public void click(String json) {

                        Base base = GsonUtils.createGson().fromJson(json, Base.class);

                        // On success the body is read as the user, the stored open_id is copied
                        // onto it, and the user is saved and set as the push alias before the
                        // pending request goes out.
                        if (base.success()) {
                            BaseSingleResult result = GsonUtils.createGson().fromJson(json, UserInfoEntity.class);
                            UserInfoEntity user = (UserInfoEntity) result.data;
                            user.open_id = openId;
                            MobclickAgent.onProfileSignIn("WX", user.uid);
                            AppPreferences.getInstance().saveUser(user);
                            MobclickAgent.onProfileSignIn(user.uid);

                            //注册推送用的别名
                            UserSession.getInstance().setPushAlias(user.uid);
                            loadData(withoutToast, activity, request, callback);
                        } else {
                            redirectToLogin();
                        }
                    }
                });
        } else {
            String username = userInfoEntity.username;
            String pwd = userInfoEntity.pwd;
            // Returns silently only when both values are empty; if just one is present, a login is
            // still tried with it.
            if (TextUtils.isEmpty(username) && TextUtils.isEmpty(pwd)) {
                //偏好设置中有用户对象，但无用户名无密码，不再登录
                return;
            }
            Log.e("mlee", "404 , 2 login ");
            //偏好设置中有用户对象，需要登录一把
            loggingIn = true;
            UserSession.getInstance().login(username, pwd, new NormalBooleanInterface() {
                @Override
                public void click(boolean success) {
                    if (success) {
                        loadData(withoutToast, activity, request, callback);
                    } else {
                        redirectToLogin();
                    }
                }
            });
        }
    }


    private static void redirectToLogin() {
        // The offline check is repeated inside the logout callback because another failure may
        // already have switched modes. The first callback through sets isOfflineMode, so the toast
        // and the login screen appear only once.
        if (!App.isOfflineMode) {
            UserSession.getInstance().logout(new NormalBooleanInterface() {
                @Override
                public void click(boolean success) {
                    if (!App.isOfflineMode) {
                        App.isDebugMode = true;
                        App.isOfflineMode = true;
                        AppUtils2.showShortToast("自动登录失败，请重新登录");
                        // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is
                        // required; CLEAR_TOP closes activities above an existing login screen in
                        // its task.
                        Intent intent = new Intent("com.briveto.paigong.login");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        App.getInstance().getApplicationContext().startActivity(intent);
                    }
                }
            });
        }
    }

    private static void doNothing() {
    }

    /**
     * If withoutToast is true, the request is sent with plain postRequest; if false, it uses
     * postRequestWithErrorToast.
     */
    private static void loadData(boolean withoutToast, AppCompatActivity activity, f_2 request, NormalStringInterface callback) {
        if (withoutToast) {
            NetworkRequester.getInstance().postRequest(activity, request, callback);
        } else {
            NetworkRequester.getInstance().postRequestWithErrorToast(activity, request, callback);
        }
    }
}
