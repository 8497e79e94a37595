/*
 * Keeps the signed-in user's session for the app: it signs in and out against the server,
 * refreshes the stored user record and answers whether someone is logged in. The user record lives
 * in AppPreferences, and every check and getter rereads it from there rather than holding a copy.
 * Network replies come back through callbacks, which then save or clear that record, tell the
 * caller, and call the registered listeners. It also shows the login and register prompts, checks
 * the last WeChat payment, and sets or removes the push alias.
 */
package com.briveto.paigong;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import cn.jpush.android.api.JPushInterface;

import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.BaseSingleResult;
import com.briveto.paigong.entity.StackWxPayEntity;
import com.briveto.paigong.entity.UserInfoEntity;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.account.LoginActivity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.main.MainActivity;
import com.briveto.paigong.modules.main.WxPayCheckService;
import com.briveto.paigong.modules.user.RuzhuDialogActivity;
import com.briveto.paigong.preference.AppConstants;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DeviceUtils;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UserSession {

  /**
   * Created on the first addListener call; null until then, and notifyListeners does nothing while
   * it is null.
   */
  private ArrayList<UserInfoListener> listeners;
  static UserSession instance;


  public interface UserInfoListener {
    void onUserInfoChanged(UserInfoEntity user);
  }


  /**
   * Creates the single instance lazily on the first call and returns that same object afterwards.
   */
  public static UserSession getInstance() {
    if (null == instance) {
      instance = new UserSession();
    }
    return instance;
  }

  private void initListeners() {
    listeners = new ArrayList<UserInfoListener>();
  }

  /**
   * The size is read once before the loop, so a listener added while the others are being called
   * waits until the next notification; null entries are skipped.
   */
  private void notifyListeners() {
    if (listeners != null) {
      int alltimes = listeners.size();
      for (int i = 0; i < alltimes; i++) {
        UserInfoListener listener = listeners.get(i);
        if (listener != null) {
          listener.onUserInfoChanged(null);
        }
      }
    }
  }


  /**
   * When a login is stored, the user is fetched from the server first, and a failed fetch clears
   * the session before MainActivity opens. Either way the calling activity is finished after the
   * launch.
   */
  public void enterMain(final Activity activity) {
    if (getInstance().isLoggedIn()) {
      fetchUserInfo(true, new NormalBooleanInterface() {
        @Override
        public void click(boolean isSuccess) {
          if (!isSuccess) {
            // Passing null means logout shows no toast; MainActivity launches without waiting for
            // the logout reply.
            UserSession.this.logout(null);
          }
          MainActivity.launch(activity);
          activity.finish();
        }
      });
    } else {
      MainActivity.launch(activity);
      activity.finish();
    }
  }

  long lastLoginPromptTime = 0;

  public void showLoginPrompt(final AppCompatActivity activity) {
    // Throttles repeat prompts: a prompt at 5000 ms blocks a call at 5800 ms (800 is not above
    // 1000), but one at 6001 ms shows.
    if (System.currentTimeMillis() - lastLoginPromptTime > 1000) {
      DialogUtils.dismissAll();
      lastLoginPromptTime = System.currentTimeMillis();
      DialogUtils.showCustomDialog(activity, "当前未登录,登录后使用全部功能，是否登录？", "去登录", new OnClickListener() {
        @Override
        public void onClick(View v) {
          activity.startActivity(new Intent(activity, LoginActivity.class));
        }
      }, "知道了", null, true);
    }
  }

  /**
   * Unlike showLoginPrompt this has no throttle, so each call closes the open dialogs and shows a
   * new one.
   */
  public void showLoginPromptForFeature(final AppCompatActivity activity, String featureName) {
    DialogUtils.dismissAll();
    DialogUtils.showConfirmDialog(activity, "当前未登录，" + featureName + " 功能需登录后方可使用，是否登录？", "去登录", new OnClickListener() {
      @Override
      public void onClick(View v) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
      }
    });
  }

  long lastRuzhuPromptTime = 0;

  public void showRegisterPrompt(final AppCompatActivity activity) {
    // Show the prompt at most once per second
    if (System.currentTimeMillis() - lastRuzhuPromptTime > 1000) {
      lastRuzhuPromptTime = System.currentTimeMillis();
      DialogUtils.dismissAll();
      DialogUtils.showCustomDialog(activity, "您还没有注册为服务商，完成入驻才可接单，是否前往认证?", "去认证", new OnClickListener() {
        @Override
        public void onClick(View v) {
          activity.startActivity(new Intent(activity, RuzhuDialogActivity.class));
        }
      }, "知道了", null, true);
    }
  }

  /**
   * Shows no toasts and calls back nobody, but the stored user is still cleared and listeners are
   * still called once the server answers.
   */
  public void logout(NormalBooleanInterface callback) {
    logoutAndNotify(false, callback);
  }

  public void logoutAndNotify(final boolean isShowMsg, final NormalBooleanInterface callback) {
    Log.e(AppConstants.TAG, "logout----------------------------");

    NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildLogoutRequest(), new NormalStringInterface() {
      @Override
      public void click(String s) {
        // The local user is cleared whatever the server answers, so the app counts as logged out
        // even when the logout request reports failure.
        AppPreferences.getInstance().clearUser();
        if (callback != null) {
          // The reply is parsed, and toasts are shown, only when a callback was given; isShowMsg
          // gates only the success toast.
          Base base = GsonUtils.createGson().fromJson(s, Base.class);
          if (base.success()) {
            MobclickAgent.onProfileSignOff();
            if (isShowMsg) {
              AppUtils2.showShortToast("退出登录成功!");
            }
          } else {
            AppUtils2.showShortToast("退出登录失败:" + base.info);
          }
          callback.click(base.success());
        }
        notifyListeners();
        // Uses the same sequence number, 1001, as setPushAlias.
        JPushInterface.deleteAlias(App.getInstance().getApplicationContext(), 1001);
      }
    });
  }


  /**
   * Duplicates are not checked, so a listener added twice is called twice on each change.
   */
  public void addListener(UserInfoListener listener) {
    if (listeners == null) {
      listeners = new ArrayList<UserInfoListener>();
    }
    listeners.add(listener);
  }

  /**
   * Does not force a fetch, so a logged-in user with a stored record gets true at once, with no
   * request.
   */
  public void refreshUserInfo(NormalBooleanInterface callback) {
    fetchUserInfo(false, callback);
  }


  private static final String WX_PAY_UNCONFIRMED = "未查询到支付结果\n如您已支付成功,请联系客服!";

  /**
   * Asks the server whether the last WeChat payment went through; the callback gets "true" or
   * "false", and a payment that is not confirmed is told to the user here.
   */
  public void syncWxPayTransaction(final NormalStringInterface callback) {
    if (!TextUtils.isEmpty(App.currentChannel)) {
      // The pending check is queued with the current time before the server is asked.
      WxPayCheckService.addPending(new StackWxPayEntity(System.currentTimeMillis(), App.currentChannel));
      Log.e("applog1", "first network2SetWX transaction_id is not null : " + App.currentChannel);
      NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildWxpayAppSelectRequest(App.currentChannel), new NormalStringInterface() {
        @Override
        public void click(String s) {
          Base base = GsonUtils.createGson().fromJson(s, Base.class);
          if (!base.success()) {
            AppUtils2.showShortToast(WX_PAY_UNCONFIRMED);
          }
          if (callback != null) {
            callback.click(base.success() + "");
          }
          if (base.success()) {
            // The id is cleared only after a confirmed payment, so a failed check can be repeated
            // for the same transaction.
            App.currentChannel = "";
          }
        }
      });
    } else {
      Log.e("applog1", "transaction_id is null");
      AppUtils2.showShortToast(WX_PAY_UNCONFIRMED);
      if (callback != null) {
        callback.click("false");
      }
    }
  }


  public void setPushAlias(String uid) {
    // The push alias is a hash of the uid
    String alias = DeviceUtils.md5("zhugeliang*." + uid);
    // The sequence number 1001 must match the one deleteAlias uses in logoutAndNotify.
    JPushInterface.setAlias(App.getInstance().getApplicationContext(), 1001, alias);
  }

  public void login(final String username, final String pwd, final NormalBooleanInterface callback) {
    NetworkRequester.getInstance().postRequestWithErrorToast(null, RequestFactory.buildUserLoginRequest(username, pwd), new NormalStringInterface() {
      @Override
      public void click(String s) {
        Base base = GsonUtils.createGson().fromJson(s, Base.class);
        if (base.success()) {
          BaseSingleResult<UserInfoEntity> uinfo = GsonUtils.createGson().fromJson(s, UserInfoEntity.class);
          // The entered username and password are stored with the user, and this is what lets
          // isLoggedIn return true afterwards.
          uinfo.data.username = username;
          uinfo.data.pwd = pwd;
          AppPreferences.getInstance().saveUser(uinfo.data);
          MobclickAgent.onProfileSignIn(uinfo.data.uid);
          setPushAlias(uinfo.data.uid);
        } else {
          AppUtils2.showShortToast(base.info + "");
          // Clears any user left in storage, so a failed login never leaves an earlier session in
          // place.
          logout(null);
        }
        if (callback != null) {
          callback.click(base.success());
        }
        // Listeners are called on success and on failure alike, after the caller's callback.
        notifyListeners();
      }
    });
  }

  public void submitPayNeed(String user_id, String need_id, String type) {
    Log.e("applog1", "user_pay_need : " + user_id + " : " + need_id + " : " + type);
    // Nothing is done with the reply; the request is fire-and-forget.
    NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildUserPayNeedRequest(user_id, need_id, type), new NormalStringInterface() {
      @Override
      public void click(String s) {

      }
    });

  }

  public void fetchUserInfo(boolean forceFetch, final NormalBooleanInterface callback) {
    UserInfoEntity currentUserInfo = AppPreferences.getInstance().getUser();
    // The cached answer is used only when a callback exists; with a null callback the request
    // still goes out even when forceFetch is false.
    if (!forceFetch && UserSession.getInstance().isLoggedIn() && currentUserInfo != null && callback != null) {
      callback.click(true);
      return;
    }
    if (UserSession.getInstance().isLoggedIn()) {
      // Captured before the request, so the fields copied back below come from the user as stored
      // when the request started.
      final UserInfoEntity current = AppPreferences.getInstance().getUser();
      NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildUserIndexRequest(current.uid), new NormalStringInterface() {
        @Override
        public void click(String s) {
          Base base = GsonUtils.createGson().fromJson(s, Base.class);
          // On failure the stored user stays as it was; only the callback hears false.
          if (!base.success()) {
            if (callback != null) {
              callback.click(false);
            }
            return;
          }
          UserInfoEntity data = GsonUtils.createGson().fromJson(s, UserInfoEntity.class);

          // Keep the locally stored credentials that the response does not carry
          data.data.open_id = current.open_id;
          // Without these, saveUser would store a record with no pwd or open_id, and a WeChat user
          // would then fail isLoggedIn.
          data.data.pwd = current.pwd;

          if (data.success()) {
            AppPreferences.getInstance().saveUser(data.data);
          }
          if (callback != null) {
            callback.click(data.success());
          }
        }
      });
    } else {
      if (callback != null) {
        callback.click(false);
      }
    }
  }

  /**
   * Either credential type is enough: username "a" with an empty pwd but open_id "x" skips the
   * first branch and passes on the second, returning true.
   */
  public boolean isLoggedIn() {
    UserInfoEntity user = AppPreferences.getInstance().getUser();
    boolean value = false;
    if (user != null) {
      if (!TextUtils.isEmpty(user.username) && !TextUtils.isEmpty(user.pwd)) {
        Log.d("applog", "account name pwd login");
        value = true;
      } else if (!TextUtils.isEmpty(user.open_id)) {
        Log.d("applog", "wx login");
        value = true;
      } else {
        Log.d("applog", "other false");
      }

    } else {
      Log.d("applog", "getUserAccountInfo is null");
    }

    return value;
  }

  public boolean isRealNameVerified() {
    UserInfoEntity user = AppPreferences.getInstance().getUser();
    return user != null && !TextUtils.isEmpty(user.realname);
  }


  /**
   * Like the getters below, returns an empty string instead of null when nobody is logged in.
   */
  public String getOauthToken() {
    if (isLoggedIn()) {
      return AppPreferences.getInstance().getUser().oauth_token;
    }
    return "";
  }

  public String getOauthTokenSecret() {
    if (isLoggedIn()) {
      return AppPreferences.getInstance().getUser().oauth_token_secret;
    }
    return "";
  }

  public String getUid() {
    if (isLoggedIn()) {
      return AppPreferences.getInstance().getUser().uid;
    }
    return "";
  }

  public boolean isShop() {
    if (isLoggedIn()) {
      // Only the exact string "1" counts as a shop; any other value or null gives false.
      return "1".equals(AppPreferences.getInstance().getUser().is_shop);
    }
    return false;
  }
}
