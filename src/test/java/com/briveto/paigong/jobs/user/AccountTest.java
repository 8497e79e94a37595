package com.briveto.paigong.jobs.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.modules.account.LoginActivity;
import com.briveto.paigong.modules.account.ThirdLoginActivity;
import com.briveto.paigong.modules.independent.autologin.AutoLoginDialogActivity;
import com.briveto.paigong.modules.main.MainActivity3;
import com.briveto.paigong.modules.user.UserChangeInfoActivity;
import com.briveto.paigong.modules.user.UserChangeMobileActivity;
import com.briveto.paigong.modules.user.UserInfoHomeActivity;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.PushDelivery;

/** Register, password and pay-password resets by SMS, third-party login, personal info, auto login. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.currentTimeMillis() % 1000000));

    /** A phone number no user has yet: the backend stand-in keeps its users for the whole run. */
    static String newPhone() {
        return String.format("137%08d", NEXT.incrementAndGet() % 100000000);
    }

    /** A first run, then a new user registers and is logged in. */
    static Phone registered(String tel) {
        return filledIn(tel).scrollTo("注册").tap(R.id.layout_register_btn_ok);
    }

    /** A first run, then a new user fills in the register form (password abc123, pay password 246810). */
    private static Phone filledIn(String tel) {
        Phone phone = Phone.firstRun().tap("我").tap(R.id.layout_fragment_wode_tx).tap("去登录").tap("注册账号");
        phone.tap("去阅读").tap(R.id.layout_fwtk_agree);
        phone.type(R.id.layout_register_edt_username, "u" + tel).type(R.id.layout_register_real_name, "新用户")
                .type(R.id.layout_register_real_age, "30").type(R.id.layout_register_edt_phone, tel).tap("获取验证码");
        phone.type(R.id.layout_register_edt_yzm, BackendServer.lastSmsCode(tel)).type(R.id.layout_register_edt_pwd, "abc123")
                .type(R.id.layout_register_edt_pwd2, "abc123").type(R.id.layout_register_edt_paypwd, "246810")
                .type(R.id.layout_register_edt_paypwd2, "246810");
        return phone;
    }

    /** A picture in the app's cache, as a gallery app would hand it back. */
    static Uri picture(Phone phone) throws IOException {
        File file = new File(phone.app.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** On a reset screen: asks for the SMS code and types it with the new password twice. */
    private static Phone resetBySms(Phone phone, String tel, String password) {
        phone.tap("获取验证码").type(R.id.layout_register_edt_yzm, BackendServer.lastSmsCode(tel));
        return phone.type(R.id.layout_changepwd_edt_pwd, password).type(R.id.layout_changepwd_edt_pwd2, password).tap(R.id.layout_changepwd_btn_ok);
    }

    @Test
    public void registerKeepsTheFormAndLogsIn() {
        String tel = newPhone();
        Phone phone = registered(tel);
        assertTrue(ShadowToast.showedToast("注册且登录成功!"));
        phone.top(MainActivity3.class);
        phone.tap("我");
        assertTrue(phone.texts(), phone.texts().contains("u" + tel));
        assertEquals("246810", BackendServer.userField(tel, "pay_password"));
        assertEquals("新用户", BackendServer.userField(tel, "realname"));
    }

    @Test
    public void registerRefusesAPayPasswordItsConfirmationContradicts() {
        String tel = newPhone();
        filledIn(tel).type(R.id.layout_register_edt_paypwd, "12").type(R.id.layout_register_edt_paypwd2, "5678")
                .scrollTo("注册").tap(R.id.layout_register_btn_ok);
        assertEquals("两次支付密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.userField(tel, "pay_password"));
    }

    @Test
    public void loginPasswordResetBySmsFromSettings() {
        String tel = newPhone();
        Phone phone = registered(tel).tap("我").tap("设置").tap("修改登录密码");
        assertEquals(tel, phone.<TextView>view(R.id.layout_changepwd_edt_mobile).getText().toString());
        resetBySms(phone, tel, "xyz789");
        phone.top(LoginActivity.class);
        phone.logIn(tel, "xyz789");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordResetWhileLoggedOut() {
        String tel = newPhone();
        Phone phone = registered(tel).tap("我").tap("设置").tap("退出登录").tap("退出");
        phone.tap("我").tap(R.id.layout_fragment_wode_tx).tap("去登录").tap("忘记密码?");
        phone.type(R.id.layout_changepwd_edt_mobile, tel);
        resetBySms(phone, tel, "new456");
        assertEquals("new456", BackendServer.userField(tel, "password"));
    }

    @Test
    public void payPasswordResetBySmsFromSettings() {
        String tel = newPhone();
        Phone phone = registered(tel).tap("我").tap("设置").tap("修改支付密码");
        resetBySms(phone, tel, "135790");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("135790", BackendServer.userField(tel, "pay_password"));
    }

    @Test
    public void thirdPartySignInIsCancelledBySdk() {
        Phone phone = Phone.firstRun();
        phone.open(new Intent("com.briveto.paigong.login"));
        phone.tap("微信登录");
        assertEquals("授权已取消", ShadowToast.getTextOfLatestToast());
        phone.top(LoginActivity.class);
    }

    @Test
    public void thirdPartyAccountIsBoundThenLogsInDirectly() {
        String openId = "wx-" + newPhone();
        Intent signedIn = new Intent().setClassName("com.briveto.paigong", ThirdLoginActivity.class.getName())
                .putExtra(ActivityNavigator.TLOGIN_TYPE_EXTRA, "weixin").putExtra(ActivityNavigator.TLOGIN_NAME_EXTRA, "微信用户")
                .putExtra(ActivityNavigator.TLOGIN_OPENID_EXTRA, openId);
        Phone phone = Phone.firstRun();
        phone.open(signedIn);
        assertTrue(phone.texts(), phone.texts().contains("微信登录") && phone.texts().contains("微信用户"));
        phone.tap("已有账号,去绑定");
        phone.type(R.id.layout_login_edt_account, "13800000001").type(R.id.layout_login_edt_pwd, "123456").tap(R.id.layout_login_btn_ok);
        phone.top(MainActivity3.class);
        assertEquals(openId, BackendServer.userField("13800000001", "open_id"));

        phone.tap("我").tap("设置").tap("退出登录").tap("退出");
        phone.open(signedIn);
        phone.top(MainActivity3.class);
        phone.tap("我");
        assertTrue(phone.texts(), phone.texts().contains("zhangsan"));
    }

    @Test
    public void personalInfoShowsTheUserAndUploadsANewAvatar() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Phone phone = Phone.loggedIn().tap("我").tap(R.id.layout_fragment_wode_tx);
        phone.top(UserInfoHomeActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("zhangsan") && phone.texts().contains("张三")
                && phone.texts().contains("13800000001"));
        String before = BackendServer.userField("13800000001", "pic");
        phone.tap("头像").tap("图库").answerOutside(Activity.RESULT_OK, new Intent().setData(picture(phone))).tap("确定");
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        assertNotEquals(before, BackendServer.userField("13800000001", "pic"));
    }

    @Test
    public void nameIsChangedOnTheServer() {
        Phone phone = Phone.loggedIn().tap("我").tap(R.id.layout_fragment_wode_tx).tap("姓名");
        phone.top(UserChangeInfoActivity.class);
        assertEquals("张三", phone.<TextView>view(R.id.layout_changenickname_edt2).getText().toString());
        phone.type(R.id.layout_changenickname_edt2, "").tap("提交");
        assertEquals("请输入要修改的姓名", ShadowToast.getTextOfLatestToast());
        phone.type(R.id.layout_changenickname_edt2, "张大山").tap("提交");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张大山", BackendServer.userField("13800000001", "realname"));
        assertEquals("张大山", AppPreferences.getInstance().getUser().realname);
    }

    @Test
    public void mobileIsChangedBySmsCode() {
        String tel = newPhone();
        Phone phone = Phone.loggedIn().tap("我").tap(R.id.layout_fragment_wode_tx).tap("手机号")
                .type(R.id.layout_changenickname_edt3, tel).tap("提交");
        phone.top(UserChangeMobileActivity.class);
        assertEquals(tel, phone.<TextView>view(R.id.layotu_changemobile_edt_phone_old).getHint().toString());
        phone.type(R.id.layotu_changemobile_edt_phone, tel).tap("获取验证码");
        phone.type(R.id.layotu_changemobile_edt_yzm, BackendServer.lastSmsCode(tel)).tap("确定");
        phone.top(UserChangeInfoActivity.class);
        assertEquals("zhangsan", BackendServer.userField(tel, "username"));
        assertEquals(tel, AppPreferences.getInstance().getUser().tel);
    }

    @Test
    public void autoLoginBindsTheSamePushAliasAsLogin() {
        Phone phone = Phone.loggedIn();
        String alias = PushDelivery.getAlias();
        assertNotNull(alias);
        // Unbound as logout does, while the stored user that auto-login reads stays.
        JPushInterface.deleteAlias(phone.app, 1001);
        phone.open(new Intent().setClassName("com.briveto.paigong", AutoLoginDialogActivity.class.getName()));
        assertEquals(alias, PushDelivery.getAlias());
    }
}
