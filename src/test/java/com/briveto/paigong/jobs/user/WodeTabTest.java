package com.briveto.paigong.jobs.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briveto.paigong.App;
import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.modules.account.HelpActivity;
import com.briveto.paigong.modules.gongdan.GongDanListActivity;
import com.briveto.paigong.modules.gongdan.PDGTListActivity;
import com.briveto.paigong.modules.independent.ArticleDetailActivity;
import com.briveto.paigong.modules.independent.FeedBackActivity;
import com.briveto.paigong.modules.main.GWCActivity;
import com.briveto.paigong.modules.main.MainActivity;
import com.briveto.paigong.modules.main.MainActivity3;
import com.briveto.paigong.modules.order.ShopOrderListActivity;
import com.briveto.paigong.modules.user.AddressManageListActivity;
import com.briveto.paigong.modules.user.InviteUserActivity;
import com.briveto.paigong.modules.user.MineSettingsActivity;
import com.briveto.paigong.modules.user.RuzhuDialogActivity;
import com.briveto.paigong.modules.user.UserInfoHomeActivity;
import com.briveto.paigong.modules.user.YHKListActivity;
import com.briveto.paigong.modules.user.YueActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The "我" tab (FragmentWode) on both main screens: profile summary, its entries, settings and log out. */
@RunWith(RobolectricTestRunner.class)
public class WodeTabTest {

    @After
    public void newMainScreen() {
        App.useNewMainActivity = true;
    }

    @Test
    public void profileSummaryShowsTheUserAndTheUnreadBadge() {
        Phone phone = Phone.firstRun().tap("我");
        assertTrue(phone.texts(), phone.texts().contains("点击头像登录"));

        BackendServer.message("13800000001", "通知", "欢迎使用");
        phone.logIn("13800000001", "123456").tap("我");
        String seen = phone.texts();
        assertTrue(seen, seen.contains("zhangsan") && seen.contains("￥ " + BackendServer.balance("13800000001")));
        TextView badge = phone.view(R.id.layout_fragment_wode_msg_pointer);
        assertTrue(seen, Integer.parseInt(badge.getText().toString().replace("+", "")) > 0);
    }

    @Test
    public void everyEntryOpensItsScreen() {
        Phone phone = Phone.loggedIn().tap("我");
        Object[] entries = {"设置", MineSettingsActivity.class,
                "zhangsan", UserInfoHomeActivity.class, "我的余额", YueActivity.class, "我的工单", GongDanListActivity.class,
                "报价", GongDanListActivity.class, "购物车", GWCActivity.class, "派单沟通", PDGTListActivity.class,
                "邀请好友", InviteUserActivity.class, "收货地址管理", AddressManageListActivity.class,
                "我的银行卡", YHKListActivity.class, "意见反馈", FeedBackActivity.class, "帮助中心", HelpActivity.class};
        for (int i = 0; i < entries.length; i += 2) {
            String entry = (String) entries[i];
            if (entry.equals("zhangsan")) {
                phone.tap(R.id.layout_fragment_wode_tx);
            } else {
                phone.scrollTo(entry).tap(entry);
            }
            phone.top((Class<? extends Activity>) entries[i + 1]);
            phone.top().finish();
            phone.settle();
        }
        phone.scrollTo("商品订单").tap("商品订单").tap("全部订单");
        assertTrue(phone.texts(), phone.texts().contains("全部订单"));
        phone.top(ShopOrderListActivity.class).finish();
        phone.settle().scrollTo("每日签到").tap("每日签到");
        assertEquals("开发中", ShadowToast.getTextOfLatestToast());
        phone.scrollTo("扫一扫").tap("扫一扫");
        phone.top(CaptureActivity.class);
    }

    @Test
    public void helpCentreAndFeedback() {
        Phone phone = Phone.loggedIn().tap("我");
        phone.scrollTo("帮助中心").tap("帮助中心").tap("如何提现？");
        phone.top(ArticleDetailActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("如何提现？"));
        phone.back().back();
        phone.scrollTo("意见反馈").tap("意见反馈").type(R.id.layout_feedback_edt_content, "希望增加夜间模式").tap("提交");
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        phone.top(MainActivity3.class);
    }

    @Test
    public void oldMainScreenHostsTheSameTab() {
        App.useNewMainActivity = false;
        Phone phone = Phone.loggedIn();
        phone.top(MainActivity.class);
        phone.tap("我").scrollTo("邀请好友").tap("邀请好友");
        phone.top(InviteUserActivity.class);
    }

    @Test
    public void customerCannotShowAPaymentCodeBeforeOnboarding() {
        Phone phone = Phone.loggedIn().tap("我");
        phone.scrollTo("我的收款码").tap("我的收款码").tap("去认证");
        phone.top(RuzhuDialogActivity.class);
    }

    @Test
    public void floatButtonsCallServiceAndInvite() {
        Phone phone = Phone.loggedIn().tap("我");
        phone.tap(R.id.layout_frg_wode_kf).tap("拨打");
        Intent dial = phone.outsideIntents.get(phone.outsideIntents.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        phone.tap(R.id.layout_frg_wode_invite);
        phone.top(InviteUserActivity.class);
    }

    @Test
    public void providerSwitchesBusyAndFree() {
        Phone phone = Phone.firstRun().logIn("lishifu", "123456").tap("我");
        String before = ((TextView) phone.view(R.id.cb_status)).getText().toString();
        phone.press(R.id.cb_status).tap("变更");
        assertEquals("状态切换成功", ShadowToast.getTextOfLatestToast());
        String after = ((TextView) phone.view(R.id.cb_status)).getText().toString();
        phone.press(R.id.cb_status).tap("变更");
        assertTrue(before + " -> " + after, !before.equals(after) && before.equals(((TextView) phone.view(R.id.cb_status)).getText().toString()));
    }

    @Test
    public void settingsLogsOut() {
        Phone phone = Phone.loggedIn().tap("我").tap("设置");
        phone.tap("退出登录");
        assertTrue(phone.texts(), phone.texts().contains("确定要退出当前账号吗？"));
        phone.tap("退出");
        phone.tap("我");
        assertTrue(phone.texts(), phone.texts().contains("点击头像登录"));
        assertEquals(null, cn.jpush.android.api.PushDelivery.getAlias());
    }
}
