package com.briveto.paigong.jobs.orders;

import static com.briveto.paigong.jobs.orders.Orders.BUILDER;
import static com.briveto.paigong.jobs.orders.Orders.CUSTOMER;
import static com.briveto.paigong.jobs.orders.Orders.IN_PROGRESS;
import static com.briveto.paigong.jobs.orders.Orders.LI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.modules.gongdan.GongdanDetailGotActivity;
import com.briveto.paigong.modules.gongdan.GongdanDetailUngotActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import backend.BackendServer;
import cn.jpush.android.api.PushDelivery;

/** J19 my order lists, J20 dispatched orders, J21 track an order, J33 open an order from a push. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    @Before
    public void soundsPlay() {
        // a push plays the app's notification sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void myOrderListsShowEachTab() {
        Phone phone = Orders.workOrders(Phone.loggedIn(), R.id.layout_fragment_wode_gd_icon1);
        String published = phone.texts();
        assertTrue(published, published.contains("济南市家庭日常保洁") && published.contains("竞标中"));
        String bids = phone.swipe().texts();
        assertTrue(bids, bids.contains("暂无数据"));
        String inProgress = phone.swipe().texts();
        assertTrue(inProgress, inProgress.contains("外墙涂料粉刷") && inProgress.contains("进行中") && !inProgress.contains("空调移机"));
        String done = phone.swipe().texts();
        assertTrue(done, done.contains("空调移机") && done.contains("已完成"));

        phone.back().back().logIn(LI, "123456");
        String liBids = Orders.workOrders(phone, R.id.layout_fragment_wode_gd_icon2).texts();
        assertTrue(liBids, liBids.contains("卫生间防水维修") && liBids.contains("招钢筋绑扎工5人"));
    }

    @Test
    public void dispatchedOrderReachesTheProvider() {
        Phone phone = Phone.loggedIn();
        BackendServer.act(CUSTOMER, "user_need/add_need_action", "need_name", "吊顶安装", "need_type", "1", "price", "800", "add_type", "1",
                "shop_id", "1", "feed_uid", "2", "feed_username", "李师傅", "province", "2", "city", "23", "area", "231", "address", "西二路88号");
        phone.tap("我").tap(R.id.layout_fragment_wode_pdgt_title).swipe();
        assertTrue(phone.texts(), phone.texts().contains("吊顶安装") && phone.texts().contains("李师傅"));

        phone.back().logIn(LI, "123456").tap("我").tap(R.id.layout_fragment_wode_pdgt_title);
        phone.tap("吊顶安装");
        phone.top(GongdanDetailUngotActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("东营市吊顶安装") && phone.texts().contains("报价"));
    }

    @Test
    public void trackAnOrderInProgress() {
        Phone phone = Orders.workOrders(Phone.loggedIn(), IN_PROGRESS).tap("查看详情");
        phone.top(GongdanDetailGotActivity.class);
        String texts = phone.texts();
        assertTrue(texts, texts.contains("进行中") && texts.contains("外墙涂料粉刷") && texts.contains("东营宏达建筑工程有限公司"));
        assertTrue(texts, texts.contains("13800000003") && texts.contains("已中标"));
        assertTrue(texts, texts.contains("扣除") && texts.contains("退单") && texts.contains("结算"));
        assertFalse("删除 is for finished orders\n" + texts, texts.contains("删除"));
    }

    @Test
    public void pushOfASettlementRequestOpensTheOrder() {
        Phone phone = Phone.loggedIn();
        Orders.builderAppliesForSettlement();
        String push = BackendServer.lastMessage(CUSTOMER);
        PushDelivery.deliverMessage(phone.app, push, null);
        phone.settle();
        assertTrue(phone.texts(), phone.texts().contains("服务商在你的工单\"外墙涂料粉刷\"申请结算了"));

        phone.tap("去查看");
        phone.top(GongdanDetailGotActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("服务商完成") && phone.texts().contains("确认完成"));
        String messageId = push.substring(push.lastIndexOf(',') + 1);
        assertEquals("1", Orders.stored("messages", messageId, "status"));
    }
}
