package com.briveto.paigong.jobs.gongdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.briveto.paigong.App;
import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.modules.baojia.BaojiaListActivity;
import com.briveto.paigong.modules.fuwushang.FuwushangDetailActivity;
import com.briveto.paigong.modules.gongdan.GongdanDetailBaojiaConfirmActivity;
import com.briveto.paigong.modules.gongdan.GongdanDetailUngotActivity;
import com.briveto.paigong.modules.gongdan.kd.KaidanListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import backend.BackendServer;

/** J5–J9 and J14–J17: quoting, signing up, calling, sharing, profiles, and the publisher's review and award. */
@RunWith(RobolectricTestRunner.class)
public class BiddingTest {

    /** The hall is reached by MainActivity's 找活 search. */
    @Before
    public void mainActivity() {
        App.useNewMainActivity = false;
    }

    /** The seed provider 东营宏达 (not yet on any order) at the hall, city picked. */
    static Phone providerAtHall() {
        Phone p = Phone.firstRun().logIn("13800000003", "123456");
        p.tap("找活");
        p.tap(R.id.layout_search_title_all_search_btn);
        p.tap(R.id.layout_woyaojiedan_tab4);
        p.tap("山东省");
        return p.tap("东营市");
    }

    static void payPassword(Phone p, String password) {
        for (String digit : password.split("")) {
            p.tap(digit);
        }
    }

    @Test
    public void quoteAfterConfirmingTheRequirement() {
        Phone p = providerAtHall();
        p.tap("东营市卫生间防水维修");
        p.tap("报价");
        p.type(R.id.layout_baojiajingbiao_baojia_price, "2600");
        p.tap("提交");
        p.tap("提交");
        p.top(GongdanDetailBaojiaConfirmActivity.class);
        p.tap("知道了");
        assertTrue(p.texts(), p.texts().contains("确认需求") && p.texts().contains("卫生间防水维修"));
        p.tap(R.id.layout_gongdan_detail_btn);
        p.tap("确定并提交");
        p.top(GongdanDetailUngotActivity.class);
        String texts = p.texts();
        assertTrue(texts, texts.contains("报价成功") && texts.contains("东营宏达建筑工程有限公司 | ￥ 2600"));
    }

    @Test
    public void signUpForDayWork() {
        Phone p = providerAtHall();
        p.tap("东营市招钢筋绑扎工5人");
        p.tap("报名");
        p.tap("报名");
        String texts = p.texts();
        assertTrue(texts, texts.contains("报名成功") && texts.contains("报名列表 | 更多 | 李师傅 | 2024-05-11 09:00:00 | 东营宏达建筑工程有限公司"));
    }

    @Test
    public void phoneThePublisherAndOpenTheProvidersProfile() {
        Phone p = Phone.firstRun().logIn("13800000002", "123456");
        p.tap("找活");
        p.tap(R.id.layout_search_title_all_search_btn);
        p.tap(R.id.layout_woyaojiedan_tab4);
        p.tap("山东省");
        p.tap("东营市");
        p.tap("东营市卫生间防水维修");
        p.tap("拨打");
        Intent dial = p.outsideIntents.get(p.outsideIntents.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        p.tap("李师傅");
        p.top(FuwushangDetailActivity.class);
        assertTrue(p.texts(), p.texts().contains("服务商详情 | 分享 | 李师傅"));
    }

    @Test
    public void shareAnOrder() {
        Phone p = OrderHallTest.hall("");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        p.tap("东营市卫生间防水维修");
        p.tap("分享");
        // The screen is captured and uploaded; the share panel (Umeng stand-in) answers cancelled.
        String texts = p.texts();
        assertTrue(texts, texts.contains("工单详情 | 分享"));
        assertFalse(texts, texts.contains("图片获取失败"));
    }

    @Test
    public void publisherReviewsTheQuotes() {
        Phone p = OrderHallTest.hall("");
        p.tap("东营市卫生间防水维修");
        p.tap("更多");
        p.top(BaojiaListActivity.class);
        assertTrue(p.texts(), p.texts().contains("李师傅 | ￥ 2800.00 | 可以明天上门查看"));
    }

    @Test
    public void awardAQuotePayingTheDifferenceFromTheBalance() {
        Phone p = OrderHallTest.hall("");
        p.tap("东营市卫生间防水维修");
        p.tap("选择");
        assertTrue(p.texts(), p.texts().contains("剩余需支付： | ￥ 2300.0"));
        p.tap(R.id.layout_baojiazhongbiao_btn);
        p.tap("支付");
        payPassword(p, "123456");
        p.top(GongdanDetailUngotActivity.class);
        assertTrue(p.texts(), p.texts().contains("选标成功") && p.texts().contains("查看"));
        assertEquals("2700.00", BackendServer.balance("13800000001"));
    }

    @Test
    public void awardAQuoteBelowThePrepaymentRefundingTheDifference() {
        Phone p = OrderHallTest.hall("");
        BackendServer.act("13800000003", "user_feed/add_feed_action", "need_id", "1", "price", "450");
        p.tap("东营市卫生间防水维修");
        p.tap("更多");
        // The newest quote (东营宏达, 450 against the prepayment of 500) is the last row.
        p.tap("选择");
        assertTrue(p.texts(), p.texts().contains("将退款： | ￥ 50.0"));
        p.tap(R.id.layout_baojiazhongbiao_btn);
        p.tap("确定");
        p.top(GongdanDetailUngotActivity.class);
        assertTrue(p.texts(), p.texts().contains("差价已退回余额") && p.texts().contains("拨打 | 查看"));
        assertEquals("5050.00", BackendServer.balance("13800000001"));
    }

    @Test
    public void pickWorkersAndStartADayWorkOrder() {
        Phone p = OrderHallTest.hall("");
        p.tap("东营市招钢筋绑扎工5人");
        p.tap("开单");
        p.top(KaidanListActivity.class);
        p.tap(R.id.item_baojia_checkbox_p);
        assertTrue(p.texts(), p.texts().contains("您共可选择 5 人,当前已选择 1 人"));
        p.tap("确定");
        p.tap("确定并开单");
        payPassword(p, "123456");
        p.top(GongdanDetailUngotActivity.class);
        assertTrue(p.texts(), p.texts().contains("开单成功，项目开始") && p.texts().contains("查看"));
    }
}
