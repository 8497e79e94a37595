package com.briveto.paigong.jobs.orders;

import static com.briveto.paigong.jobs.orders.Orders.BUILDER;
import static com.briveto.paigong.jobs.orders.Orders.CUSTOMER;
import static com.briveto.paigong.jobs.orders.Orders.IN_PROGRESS;
import static com.briveto.paigong.jobs.orders.Orders.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.modules.gongdan.GongdanDetailGotActivity;
import com.briveto.paigong.modules.gongdan.kczj.KCZJListAtctivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** J27 request an extra charge or deduction, J28 answer one, J29 their history. */
@RunWith(RobolectricTestRunner.class)
public class AdjustmentTest {

    /** The builder asks for 300 more on deal 1 from his phone; the customer's phone shows deal 1. */
    private static Phone customerSeesAnExtraCharge() {
        Phone phone = Phone.loggedIn();
        BackendServer.act(BUILDER, "deal_detail/tiaozheng", "deal_id", "1", "type", "1", "jine", "300", "liyou", "多刷一层");
        return Orders.workOrders(phone, IN_PROGRESS).tap("查看详情");
    }

    @Test
    public void providerRequestsAnExtraCharge() {
        Phone phone = Orders.workOrders(Phone.firstRun().logIn(BUILDER, "123456"), IN_PROGRESS).tap("查看详情").tap("追加");
        phone.type(R.id.layout_kczj_dialog_money, "300").type(R.id.layout_kczj_dialog_reason, "多刷一层");
        phone.tap("确定").tap("提交");
        phone.top(GongdanDetailGotActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("已提交，等待对方确认"));
        assertEquals("多刷一层", stored("adjustments", "1", "liyou"));
        assertEquals("300.00", stored("adjustments", "1", "jine"));
        assertEquals("扣除追加请求,1,3,外墙涂料粉刷", BackendServer.lastMessage(CUSTOMER).replaceAll(",\\d+$", ""));
    }

    @Test
    public void publisherAcceptsAndPaysAnExtraCharge() {
        Phone phone = customerSeesAnExtraCharge();
        assertTrue(phone.texts(), phone.texts().contains("(300.00元)多刷一层"));
        phone.tap(R.id.layout_gongdan_detaiL_got_fws_zhuijia_p_p).tap("接受并支付");
        Orders.payPassword(phone, "123456");
        assertTrue(phone.texts(), phone.texts().contains("已接受") && !phone.texts().contains("多刷一层"));
        assertEquals("4700.00", BackendServer.balance(CUSTOMER));
        assertEquals("2", stored("adjustments", "1", "zt"));
    }

    @Test
    public void acceptingFromTheHistoryPaysOnlyTheExtraCharge() {
        Phone phone = customerSeesAnExtraCharge().tap(R.id.layout_gongdan_detaiL_got_fws_zhuijia_p_title);
        phone.top(KCZJListAtctivity.class);
        phone.tap("追加(￥300.00): 多刷一层").tap("接受并支付");
        Orders.payPassword(phone, "123456");
        assertTrue(phone.texts(), phone.texts().contains("通过"));
        assertFalse("the deductions list paid too", ShadowToast.showedToast("请输入正确的金额"));
        assertEquals("4700.00", BackendServer.balance(CUSTOMER));
        assertEquals("2", stored("adjustments", "1", "zt"));
        // The payment is booked to deal 1's need (3), not to the need with the deal's id.
        assertEquals("1300.00", stored("needs", "3", "paid"));
    }

    @Test
    public void providerRejectsADeductionFromTheHistory() {
        Phone phone = Phone.firstRun().logIn(BUILDER, "123456");
        BackendServer.act(CUSTOMER, "deal_detail/tiaozheng", "deal_id", "1", "type", "2", "jine", "500", "liyou", "墙面有漏刷");
        Orders.workOrders(phone, IN_PROGRESS).tap("查看详情");
        assertTrue(phone.texts(), phone.texts().contains("(500.00元)墙面有漏刷"));
        phone.tap(R.id.layout_gongdan_detaiL_got_fws_kouchu_p_title);
        phone.top(KCZJListAtctivity.class);
        phone.tap("扣除(￥500.00): 墙面有漏刷").tap("拒绝");
        assertTrue(phone.texts(), phone.texts().contains("已拒绝"));
        assertEquals("3", stored("adjustments", "1", "zt"));
        assertEquals("扣除追加回复,1,3,外墙涂料粉刷", BackendServer.lastMessage(CUSTOMER).replaceAll(",\\d+$", ""));
    }
}
