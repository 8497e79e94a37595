package com.briveto.paigong.jobs.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.modules.account.FWTKActivity;
import com.briveto.paigong.modules.account.LoginActivity;
import com.briveto.paigong.modules.main.MainActivity3;
import com.briveto.paigong.modules.splash.SplashActivity;
import com.briveto.paigong.modules.user.MineSettingsActivity;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/** Jobs A1–A9: the start, consent, guide, preloads, update check, log in and log out. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /** A1, A3, A4, A5, A7: a first start to the main screen, and what it leaves behind. */
    @Test
    public void firstStartShowsGuideOnceThenGoesStraightToTheMainScreen() {
        Phone phone = Phone.boot().launch();
        phone.find("用户协议和隐私政策");
        phone.tap("同意");
        assertTrue(phone.texts(), phone.view(R.id.splash_viewpager).isShown());
        // A4: no OCR licence ships, so the licence initialisation is refused and said so.
        assertEquals("身份证识别初始化失败,请重启APP或联系客服", ShadowToast.getTextOfLatestToast());
        while (!phone.isLastPage()) {
            phone.swipe();
        }
        phone.tap(R.id.splash_itemview_img_back);
        phone.top(MainActivity3.class);
        // A5: the work categories were loaded for the screens that filter by them.
        assertEquals("全部", AppPreferences.getInstance().getFenleiRight().fenlei_left.get(0).type_name);
        assertEquals(6, AppPreferences.getInstance().getFenleiRight().fenlei_right_list.size());
        // A7: the app's notification channel is there for the notices it posts.
        NotificationManager nm = (NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("paigong_message"));

        phone.launch();
        phone.top(MainActivity3.class);
        assertFalse(phone.texts(), phone.texts().contains("同意"));
    }

    /** A3: a screen exactly 2000 pixels high gets guide pages too, so the user gets past them. */
    @Test
    @Config(qualifiers = "w540dp-h1000dp-xhdpi")
    public void guideOnA1080x2000Screen() throws ReflectiveOperationException {
        Field cached = DeviceUtils.class.getDeclaredField("screenSize");
        cached.setAccessible(true);
        cached.set(null, null);
        try {
            Phone.firstRun().top(MainActivity3.class);
        } finally {
            cached.set(null, null);
        }
    }

    /** A1: a logged-in user's next start refreshes the account and keeps it. */
    @Test
    public void loggedInUserStaysLoggedInOnTheNextStart() {
        Phone phone = Phone.loggedIn().launch();
        phone.top(MainActivity3.class);
        assertTrue(UserSession.getInstance().isLoggedIn());
        phone.tap("我");
        phone.find("zhangsan");
    }

    /** A1: without a network the start stops at a dialog whose only way on is to leave. */
    @Test
    public void withoutNetworkTheStartOffersOnlyToLeave() {
        Phone phone = Phone.firstRun();
        ConnectivityManager cm = (ConnectivityManager) phone.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        phone.launch();
        phone.find("当前无可用网络!请检查后再试!");
        phone.tap("退出");
        assertNull(phone.texts(), phone.top());
    }

    /** A1: permissions the user denied for good are asked no more; the start goes on without them. */
    @Test
    public void permanentlyDeniedPermissionsAreNotAskedAgain() {
        Phone.boot();
        AppPreferences.getInstance().setAgreePrivacy();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // The system answers "denied" and would show no rationale: "don't ask again" was chosen.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{-1, -1, -1, -1, -1, -1});
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertSame(asked, shadowOf(splash).getLastRequestedPermission());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_viewpager).getVisibility());
    }

    /** A2: the consent's link opens the agreement; declining the consent leaves the app. */
    @Test
    public void consentLinkShowsTheAgreementAndDecliningLeaves() {
        Phone phone = Phone.boot().launch();
        TextView content = phone.view(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《用户协议和隐私权政策》", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(content);
        phone.settle();
        phone.top(FWTKActivity.class);
        phone.find("用户服务协议");
        phone.back();
        phone.tap("不同意");
        assertNull(phone.texts(), phone.top());
        assertFalse(AppPreferences.getInstance().isAgreePrivacy());
    }

    /** A6: a newer release is offered; 更新 opens its download address, a forced one offers only 退出. */
    @Test
    public void newerReleaseIsOfferedAndForcedOneBlocks() {
        try {
            Phone phone = Phone.boot();
            BackendServer.publishVersion("2", "1.2", "修复若干问题", "http://dl.example/paigong.apk", false);
            phone.firstStart();
            phone.find("知道了");
            assertTrue(phone.texts(), phone.texts().contains("发现新版本 1.2"));
            phone.tap("更新");
            Intent view = phone.outsideIntents.get(phone.outsideIntents.size() - 1);
            assertEquals("http://dl.example/paigong.apk", String.valueOf(view.getData()));

            BackendServer.publishVersion("3", "1.3", "", "http://dl.example/paigong.apk", true);
            phone.launch();
            assertTrue(phone.texts(), phone.texts().contains("(强制更新)"));
            phone.tap("退出");
            assertNull(phone.texts(), phone.top());
        } finally {
            BackendServer.publishVersion("0", "", "", "", false);
        }
    }

    /** A8: log in from the 我 tab's prompt; a wrong password is refused by the server. */
    @Test
    public void logInFromTheMineTab() {
        Phone phone = Phone.firstRun();
        phone.tap("我");
        phone.tap(R.id.layout_fragment_wode_tx);
        phone.tap("去登录");
        phone.top(LoginActivity.class);
        phone.type(R.id.layout_login_edt_account, "13800000001");
        phone.type(R.id.layout_login_edt_pwd, "654321");
        phone.tap(R.id.layout_login_btn_ok);
        phone.top(LoginActivity.class);
        assertFalse(UserSession.getInstance().isLoggedIn());
        phone.type(R.id.layout_login_edt_pwd, "123456");
        phone.tap(R.id.layout_login_btn_ok);
        phone.top(MainActivity3.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        phone.find("zhangsan");
    }

    /** A9: log out from the settings; the main screen opens logged out. */
    @Test
    public void logOutFromTheSettings() {
        Phone phone = Phone.loggedIn();
        phone.tap("我");
        phone.tap("设置");
        phone.top(MineSettingsActivity.class);
        phone.tap("退出登录");
        phone.tap("退出");
        phone.top(MainActivity3.class);
        assertFalse(UserSession.getInstance().isLoggedIn());
        phone.tap("我");
        phone.find("点击头像登录");
    }
}
