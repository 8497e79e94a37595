/*
 * Completes a sign-in made through a social platform. It reads the platform, open id, nickname and
 * avatar from the launching intent, shows them, and asks the server whether that open id already
 * belongs to an account. A known open id saves the returned user, records the sign-in for
 * analytics and goes to the main screen. An unknown one reveals login and register buttons; when
 * either screen returns OK with a session, the open id is bound to that account. The class also
 * holds a category preload chain that fetches service categories and their children in parallel,
 * then mall categories one by one, saving each set to preferences.
 */
package com.briveto.paigong.modules.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.briveto.paigong.App;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.FenleiListEntity;
import com.briveto.paigong.entity.ShaixuanSPBaseEntity;
import com.briveto.paigong.entity.ShaixuanSPEntity;
import com.briveto.paigong.entity.UserInfoEntity;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.main.MainActivity;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;
import com.umeng.analytics.MobclickAgent;

public class ThirdLoginActivity extends BaseActivity {

    Button loginButton;
    Button registerButton;
    ImageView avatarImage;
    TextView accountText;
    TextView statusText;

    /**
     * Read from the launching intent; an empty platform or openId toasts and closes the screen.
     */
    String nickname,avatarUrl, platform, openId;
    int loadStep = 0;

    /**
     * Shared counters for whichever category phase is running. The service phase counts parallel
     * replies against the number of top categories. loadMallCategories then resets
     * loadedCategories and reuses both counters for the mall phase, where loadedCategories is also
     * the index of the next category to fetch.
     */
    int totalCategories = 0, loadedCategories = 0;

    ShaixuanSPEntity categoryFilter = new ShaixuanSPEntity(), mallCategoryFilter = new ShaixuanSPEntity();

    /**
     * Called after the login or register screen returns OK; the bind request is sent only if that
     * left a logged-in session.
     */
    private void checkSavedLogin() {
        UserSession userSession = UserSession.getInstance();
        if (userSession.isLoggedIn()) {
            bindAccount();
        }
    }

    /**
     * Starts the service-category phase with parent id "0" for the top level, then sends one
     * request per top category. A failed top-level reply toasts and stops the chain, so nbi is
     * never called.
     */
    private void loadCategories(final NormalBooleanInterface nbi) {
        NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(
                RequestFactory.buildNeedTypeRequest("0"),
                new NormalStringInterface() {
                    @Override
                    public void click(String response) {
                        FenleiListEntity result = GsonUtils.createGson()
                                .fromJson(response, FenleiListEntity.class);
                        if (result.success()) {
                            categoryFilter.fenlei_left = result.data;
                            totalCategories = categoryFilter.fenlei_left.size();
                            loadAllSubCategories(nbi);
                        } else {
                            AppUtils2.showShortToast("分类信息获取失败，请重试!");
                        }
                    }
                });
    }

    private void loadSubCategories(final String pid, final NormalBooleanInterface nbi) {
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildNeedTypeRequest(pid),
                new NormalStringInterface() {

                    @Override
                    public void click(String response) {
                        FenleiListEntity result = GsonUtils.createGson()
                                .fromJson(response, FenleiListEntity.class);
                        if (result.success()) {
                            // Replies can arrive in any order, so each child list is stored with
                            // its parent id rather than by position.
                            categoryFilter.fenlei_right_list.add(new ShaixuanSPBaseEntity(pid, result.data));
                            loadedCategories++;
                            // Only the reply that arrives last continues the chain; with 3 top
                            // categories, the third success does it. A failed reply is never
                            // counted, so the total is not reached and the chain stops there.
                            if (loadedCategories == totalCategories) {
                                //全部子分类加载完了!
                                categoryFilter.fenlei_left.add(0, new FenleiListEntity("", "全部", false));
                                categoryFilter.fenlei_right_list.add(0, new ShaixuanSPBaseEntity("", null));
                                AppPreferences.getInstance().saveFenleiRight(categoryFilter);
                                loadMallCategories(nbi);
                            }
                        } else {
                            AppUtils2.showShortToast("分类信息获取失败，请重试!");
                        }
                    }
                });
    }

    private void goToMainWhenReady() {
        if (loadStep == 2) {
            //do jump to main activity
            DialogUtils.dismissAll();
            MainActivity.launch(this);

        }
    }

    /**
     * Sends every child request at once; with no top categories, none is sent and the chain ends
     * here.
     */
    private void loadAllSubCategories(NormalBooleanInterface nbi) {
        for (FenleiListEntity entity : categoryFilter.fenlei_left) {
            loadSubCategories(entity.id, nbi);
        }
    }

    /**
     * Fetches one mall category's children, and the next request is sent only after this one
     * succeeds. With 2 top categories: index 0 loads and the count becomes 1, then index 1 loads
     * and the count becomes 2. The set is then saved, and nbi, when given, gets true.
     */
    private void loadMallSubCategory(final String pid, final NormalBooleanInterface nbi) {
        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildGoodsTypeRequest(pid),
                new NormalStringInterface() {

                    @Override
                    public void click(String response) {
                        FenleiListEntity result = GsonUtils.createGson()
                                .fromJson(response, FenleiListEntity.class);
                        if (result.success()) {
                            mallCategoryFilter.fenlei_right_list.add(new ShaixuanSPBaseEntity(pid, result.data));
                            loadedCategories++;
                            Log.e("dev", "now_nums : " + loadedCategories + "  max_nums : " + totalCategories);
                            if (loadedCategories == totalCategories) {
                                AppPreferences.getInstance().saveFenleiRightShop(mallCategoryFilter);
                                if (nbi != null) {
                                    nbi.click(true);
                                }
                            } else {
                                loadNextMallCategory(nbi);
                            }
                        } else {
                            AppUtils2.showShortToast("分类信息获取失败，请重试!");
                        }
                    }
                });
    }

    private void bindViews() {
        avatarImage = (ImageView) findViewById(R.id.layout_third_login_img);
        accountText = (TextView) findViewById(R.id.layout_third_login_account);
        statusText = (TextView) findViewById(R.id.layout_third_login_status);
        loginButton = (Button) findViewById(R.id.layout_third_login_login);
        registerButton = (Button) findViewById(R.id.layout_third_login_register);
    }

    private void loadMallCategories(final NormalBooleanInterface nbi) {
        // Reset here because the mall phase reuses the counter that the service phase left at its
        // total.
        loadedCategories = 0;
        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildGoodsTypeRequest("0"),
                new NormalStringInterface() {

                    @Override
                    public void click(String response) {
                        FenleiListEntity result = GsonUtils.createGson()
                                .fromJson(response, FenleiListEntity.class);
                        if (result.success()) {
                            mallCategoryFilter.fenlei_left = result.data;
                            totalCategories = mallCategoryFilter.fenlei_left.size();
                            loadNextMallCategory(nbi);
                        } else {
                            AppUtils2.showShortToast("商城分类信息获取失败，请重试!");
                        }
                    }
                });
    }

    private void onLoginSuccess() {
        AppUtils2.showShortToast("登录成功！");
        MainActivity.launch(this);
        finish();
    }

    /**
     * Reads the entry at index loadedCategories, so fenlei_left must hold more entries than the
     * number of child lists loaded so far.
     */
    private void loadNextMallCategory(NormalBooleanInterface nbi) {
        String nextPid = mallCategoryFilter.fenlei_left.get(loadedCategories).id;
        loadMallSubCategory(nextPid, nbi);
    }

    private void readIntentAndSetup() {
        Intent intent = getIntent();
        nickname=intent.getStringExtra(ActivityNavigator.TLOGIN_NAME_EXTRA);
        avatarUrl = intent.getStringExtra(ActivityNavigator.TLOGIN_URL_EXTRA);
        platform = intent.getStringExtra(ActivityNavigator.TLOGIN_TYPE_EXTRA);
        openId = intent.getStringExtra(ActivityNavigator.TLOGIN_OPENID_EXTRA);
        if (TextUtils.isEmpty(platform) || TextUtils.isEmpty(openId)) {
            toast("数据错误!");
            finish();
        }

        initTitle();
        initView();
        // An empty open id shows a loading view; otherwise the server lookup starts at once.
        if (TextUtils.isEmpty(openId)) {
            DialogUtils.createLoadingView(this);
        } else {
            loginWithOpenId();
        }
    }

    private void loginWithOpenId() {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildCheckOtherLoginRequest(openId),
                new NormalStringInterface() {
                    @Override
                    public void click(String response) {
                        DialogUtils.dismissProgress();
                        UserInfoEntity entity = GsonUtils.createGson().fromJson(response, UserInfoEntity.class);
                        // The open id is copied onto the returned user before it is saved, guarded
                        // because a reply without data still reaches this point.
                        if (entity.data != null) {
                            entity.data.open_id=openId;
                        }
                        if (entity.success()) {
                            App.isOfflineMode = false;
                            // Records the sign-in twice with the analytics SDK. The first call is
                            // tagged by provider: "qq" maps to QQ, "weixin" to WX and anything
                            // else to WB. The second uses the uid alone.
                            MobclickAgent.onProfileSignIn("qq".equals(platform) ? "QQ" :
                                    ("weixin".equals(platform) ? "WX" : "WB"), entity.data.uid);
                            AppPreferences.getInstance().saveUser(entity.data);
                            MobclickAgent.onProfileSignIn(entity.data.uid);
                            onLoginSuccess();
                            // Runs after onLoginSuccess; the finish() call there does not end this
                            // callback, so the push alias is still set.
                            UserSession.getInstance().setPushAlias(entity.data.uid);
                        } else {
                            // No linked account: the user must sign in or register so that the
                            // open id can be bound.
                            statusText.setText("请与您的示例应用账号绑定");
                            loginButton.setVisibility(View.VISIBLE);
                            registerButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Links openId to the account now logged in. On success it goes to the main screen; otherwise
     * the server's message is toasted and the buttons stay.
     */
    private void bindAccount() {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildOtherLoginBindRequest(openId),
                new NormalStringInterface() {
                    @Override
                    public void click(String s) {
                        DialogUtils.dismissProgress();
                        Base result = GsonUtils.createGson().fromJson(s, Base.class);
                        if (result.success()) {
                            onLoginSuccess();
                        } else {
                            toast(result.info);
                        }
                    }
                });
    }

    private void initTitle() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Any platform other than "qq" or "weixin" gets the Weibo title.
        titleBar.setTitle("qq".equals(platform) ? "QQ登录" : ("weixin".equals(platform)
                ? "微信登录" : "微博登录"));
    }

    private void initView() {
        // The local icon is shown first and also serves as the placeholder for the remote avatar.
        // Only "qq" uses the QQ icon; every other platform gets the WeChat one.
        avatarImage.setImageResource("qq".equals(platform) ? R.mipmap.icon_qq : R.mipmap.icon_wechat);
        if (!TextUtils.isEmpty(avatarUrl)) {
            AppUtils2.loadImageWithOptions(avatarImage, avatarUrl,
                    true, "qq".equals(platform) ? R.mipmap.icon_qq : R.mipmap.icon_wechat);
        }
        accountText.setText(nickname);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserSession.getInstance().isLoggedIn();
    }

    /**
     * Starts login or register for a result, each with its own request code; the login screen gets
     * an extra INTENT_KEY set to true. Ids other than the two buttons return without starting
     * anything.
     */
    public void ThirdLoginClick(View view) {
        int id = view.getId();
        Intent intent = null;
        int requestCode = 0;

        switch (id) {
            case R.id.layout_third_login_login:
                intent = new Intent(this, LoginActivity.class).putExtra("INTENT_KEY", true);
                requestCode = ActivityNavigator.REQUEST_CODE_10004;
                break;
            case R.id.layout_third_login_register:
                intent = new Intent(this, RegisterActivity.class);
                requestCode = ActivityNavigator.REQUEST_CODE_10005;
                break;
            default:
                return;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes lead to the same session check; RegisterActivity returns OK only after its
        // own login succeeded.
        super.onActivityResult(requestCode, resultCode, data);
        //登录申请 或 注册
        if (RESULT_OK == resultCode
                && requestCode == ActivityNavigator.REQUEST_CODE_10004) {
            checkSavedLogin();
        } else if (RESULT_OK == resultCode
                && requestCode == ActivityNavigator.REQUEST_CODE_10005) {
            checkSavedLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_third_login);
        // Views are bound before the intent is read, because setup writes the title, icon and
        // nickname into them.
        bindViews();
        readIntentAndSetup();
    }

}
