package com.briveto.paigong.jobs.orders;

import static com.briveto.paigong.jobs.orders.Orders.BUILDER;
import static com.briveto.paigong.jobs.orders.Orders.CUSTOMER;
import static com.briveto.paigong.jobs.orders.Orders.IN_PROGRESS;
import static com.briveto.paigong.jobs.orders.Orders.LI;
import static com.briveto.paigong.jobs.orders.Orders.inRow;
import static com.briveto.paigong.jobs.orders.Orders.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.modules.gongdan.GongDanListActivity;
import com.briveto.paigong.modules.gongdan.jiesuan.JSListActivity;
import com.briveto.paigong.modules.gongdan.xd.XDListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** J26 settle chosen workers of a day-work order, J30 renew a day-work order. */
@RunWith(RobolectricTestRunner.class)
public class DayWorkTest {

    @Test
    public void settleTheChosenWorkers() {
        Phone phone = Phone.loggedIn();
        String builderDeal = Orders.dayWorkStarted();
        Orders.workOrders(phone, IN_PROGRESS).tap(inRow(phone, "接单人:李师傅", "结算"));
        phone.top(JSListActivity.class);
        phone.tap(inRow(phone, "李师傅", "结算")).tap(R.id.layout_xd_list_btn);
        assertTrue(phone.texts(), phone.texts().contains("您共选择了 1 人结算"));
        phone.tap("保存").tap("确定");
        Orders.payPassword(phone, "123456");
        phone.top(GongDanListActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("结算成功") && !phone.texts().contains("接单人:李师傅"));
        assertEquals("1100.00", BackendServer.balance(LI));
        assertEquals("2", stored("deals", builderDeal, "deal_status"));
    }

    @Test
    public void renewAWorkerWhoFinished() {
        Phone phone = Phone.loggedIn();
        String builderDeal = Orders.dayWorkStarted();
        BackendServer.act(BUILDER, "user_deal/application_settlement", "deal_id", builderDeal);
        Orders.workOrders(phone, IN_PROGRESS).tap(inRow(phone, "待确认", "查看详情"));
        phone.tap("续单");
        phone.top(XDListActivity.class);
        phone.tap(inRow(phone, "东营宏达建筑工程有限公司", "续单")).tap(R.id.layout_xd_list_btn);
        assertTrue(phone.texts(), phone.texts().contains("共需支付 300.00元"));
        phone.tap("确定");
        Orders.payPassword(phone, "123456");
        phone.top(GongDanListActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("续单成功"));
        // the publisher paid the renewal; the builder was paid the day done and goes on
        assertEquals("4700.00", BackendServer.balance(CUSTOMER));
        assertEquals("600.00", BackendServer.balance(BUILDER));
        assertEquals("2", stored("deals", builderDeal, "deal_status"));
        assertEquals("1", stored("renewals", "1", "peoples"));
        assertEquals("300.00", stored("renewals", "1", "price"));
        assertEquals("3", stored("renewals", "1", "uids"));
    }
}
