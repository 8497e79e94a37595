package com.briveto.paigong.jobs.orders;

import static com.briveto.paigong.jobs.orders.Orders.BUILDER;
import static com.briveto.paigong.jobs.orders.Orders.CUSTOMER;
import static com.briveto.paigong.jobs.orders.Orders.DONE;
import static com.briveto.paigong.jobs.orders.Orders.IN_PROGRESS;
import static com.briveto.paigong.jobs.orders.Orders.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.modules.gongdan.GongDanListActivity;
import com.briveto.paigong.modules.gongdan.GongdanDetailGotActivity;
import com.briveto.paigong.modules.pingjia.PingjiaListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** J22 apply for settlement, J23 cancel, J24 delete, J25 settle and complete, J31 rate, J32 reviews. */
@RunWith(RobolectricTestRunner.class)
public class DealFlowTest {

    @Test
    public void providerAppliesForSettlement() {
        Phone phone = Orders.workOrders(Phone.firstRun().logIn(BUILDER, "123456"), IN_PROGRESS).tap("查看详情");
        phone.tap("申请结算").tap("申请结算");
        assertTrue(phone.texts(), phone.texts().contains("已申请结算，请等待雇主确认"));
        phone.tap("知道了");
        assertTrue(phone.texts(), phone.texts().contains("服务商完成"));
        assertEquals("3", stored("deals", "1", "deal_status"));
        assertTrue(BackendServer.lastMessage(CUSTOMER).startsWith("申请结算,"));
    }

    @Test
    public void publisherCancelsAnOrderInProgress() {
        Phone phone = Orders.workOrders(Phone.loggedIn(), IN_PROGRESS).tap("查看详情");
        phone.tap("退单").tap("确定");
        assertTrue(phone.texts(), phone.texts().contains("退单成功，已付款项已退回余额"));
        assertFalse(phone.texts(), phone.texts().contains("退单 |"));
        assertEquals("6000.00", BackendServer.balance(CUSTOMER));
        assertEquals("9", stored("needs", "3", "need_status"));
        assertTrue(BackendServer.lastMessage(BUILDER), BackendServer.lastMessage(BUILDER).startsWith("工单失效,3,外墙涂料粉刷,"));
    }

    @Test
    public void publisherDeletesAFinishedOrder() {
        Phone phone = Orders.workOrders(Phone.loggedIn(), DONE).tap("查看详情");
        phone.tap("删除").tap("删除");
        phone.top(GongDanListActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("删除成功") && !phone.texts().contains("空调移机"));
    }

    @Test
    public void publisherSettlesAndCompletes() {
        Phone phone = Phone.loggedIn();
        Orders.builderAppliesForSettlement();
        Orders.workOrders(phone, IN_PROGRESS).tap("查看详情").tap("确认完成");
        assertTrue(phone.texts(), phone.texts().contains("￥5000.00元") && phone.texts().contains("￥0.00元"));
        phone.tap("确定").tap("确定");
        Orders.payPassword(phone, "123456");
        phone.top(GongdanDetailGotActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("确认成功，工款已支付") && phone.texts().contains("已完成"));
        assertEquals("5300.00", BackendServer.balance(BUILDER));
        assertEquals("4", stored("deals", "1", "deal_status"));
    }

    @Test
    public void wrongPayPasswordLeavesTheOrderUnsettled() {
        Phone phone = Phone.loggedIn();
        Orders.builderAppliesForSettlement();
        Orders.workOrders(phone, IN_PROGRESS).tap("查看详情").tap("确认完成").tap("确定").tap("确定");
        Orders.payPassword(phone, "654321");
        assertTrue(phone.texts(), phone.texts().contains("支付密码错误") && phone.texts().contains("服务商完成"));
        assertEquals("300.00", BackendServer.balance(BUILDER));
        assertEquals("3", stored("deals", "1", "deal_status"));
    }

    @Test
    public void rateTheProvider() {
        Phone phone = Phone.loggedIn();
        Orders.builderAppliesForSettlement();
        BackendServer.act(CUSTOMER, "deal_detail/need_confirm_action", "id", "1");
        Orders.workOrders(phone, DONE).tap("评价");
        float density = phone.app.getResources().getDisplayMetrics().density;
        // each star is 18dp wide with 4dp between: a touch at 50dp is on the third star
        phone.press(R.id.layout_pingjia_submit_gzsd_ratingbar, 5 * density, 5);
        phone.press(R.id.layout_pingjia_submit_gzzl_ratingbar, 100 * density, 5);
        phone.press(R.id.layout_pingjia_submit_gztd_ratingbar, 50 * density, 5);
        phone.tap("中评").type(R.id.layout_pingjia_submit_edt, "工期略有拖延");
        phone.tap("提交").tap("提交");
        phone.top(GongDanListActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("评价成功"));
        assertEquals("1", stored("comments", "2", "speed"));
        assertEquals("5", stored("comments", "2", "quality"));
        assertEquals("3", stored("comments", "2", "service"));
        assertEquals("2", stored("comments", "2", "commont_radio"));
        assertEquals("工期略有拖延", stored("comments", "2", "short_commont"));
    }

    @Test
    public void readAProvidersReviews() {
        Phone phone = Orders.workOrders(Phone.loggedIn(), DONE).tap("查看详情").tap("李师傅").tap("更多");
        phone.top(PingjiaListActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("好评(1)") && phone.texts().contains("师傅很专业，准时到达。"));
        phone.tap("差评(0)");
        assertTrue(phone.texts(), phone.texts().contains("暂无评价") && !phone.texts().contains("师傅很专业"));
    }
}
