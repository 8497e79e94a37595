package com.briveto.paigong.jobs.orders;

import static com.briveto.paigong.jobs.orders.Orders.CUSTOMER;
import static com.briveto.paigong.jobs.orders.Orders.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.modules.order.SHGOrderConfirmActivity;
import com.briveto.paigong.modules.order.ShopOrderDetailActivity;
import com.briveto.paigong.modules.pay.PayResultActivity;
import com.briveto.paigong.modules.shop.ShopDetailActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** J34 check out the cart, J35 my goods orders, J36 confirm receipt, J37 a goods order's detail. */
@RunWith(RobolectricTestRunner.class)
public class GoodsOrderTest {

    /** Two drills (199.00 each, no postage) in the customer's cart. */
    private static void drillsInTheCart() {
        BackendServer.act(CUSTOMER, "user_cart/add_cart_action", "goods_id", "3", "buy_num", "2", "buy_color", "红色", "buy_model", "单电",
                "buy_or_cart", "1");
    }

    /** The drills bought from the balance on the customer's other phone. */
    private static void drillsBought() {
        drillsInTheCart();
        BackendServer.act(CUSTOMER, "user_checkout/check_pay_password", "checkout_ids", "1", "address_id", "1", "pay_password", "123456");
    }

    private static Phone goodsOrders(Phone phone, int icon) {
        return phone.tap("我").tap("商品订单").tap(icon);
    }

    @Test
    public void checkOutTheCartFromTheBalance() {
        Phone phone = Phone.loggedIn();
        drillsInTheCart();
        phone.tap("我").tap("购物车").tap("结算");
        phone.top(SHGOrderConfirmActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("收货人: 张三") && phone.texts().contains("398.0"));
        // a quantity changed on the confirmation is the one bought
        phone.tap(R.id.layout_shgorder_confirm_sysc_jia);
        assertTrue(phone.texts(), phone.texts().contains("597.0"));
        phone.tap("余额支付").tap("去支付");
        Orders.payPassword(phone, "123456");
        phone.top(PayResultActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("支付成功"));
        assertEquals("4403.00", BackendServer.balance(CUSTOMER));
        assertEquals("1", stored("orders", "1", "order_status"));
        assertEquals("3", stored("orders", "1", "buy_num"));
    }

    @Test
    public void choosingTheAddressAgainKeepsTheTotal() {
        Phone phone = Phone.loggedIn();
        // two tiles (45.00 each, 10.00 postage)
        BackendServer.act(CUSTOMER, "user_cart/add_cart_action", "goods_id", "1", "buy_num", "2", "buy_color", "米黄", "buy_model", "600x600",
                "buy_or_cart", "1");
        phone.tap("我").tap("购物车").tap("结算");
        phone.tap(R.id.layout_shg_order_confirm_address).tap("张三");
        phone.top(SHGOrderConfirmActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("(运费 10.00元)") && phone.texts().contains("取消 | 100.0 | 去支付"));
        // a quantity changed keeps the postage in the total
        phone.tap(R.id.layout_shgorder_confirm_sysc_jia);
        assertTrue(phone.texts(), phone.texts().contains("取消 | 145.0 | 去支付"));
        phone.tap(R.id.layout_shgorder_confirm_sysc_jian);
        assertTrue(phone.texts(), phone.texts().contains("取消 | 100.0 | 去支付"));
    }

    @Test
    public void alipayCheckoutChargesAndStaysUnpaid() {
        Phone phone = Phone.loggedIn();
        drillsInTheCart();
        // too little on the balance does not stop paying by Alipay
        BackendServer.edit("users", "1", "money", "100.00");
        phone.tap("我").tap("购物车").tap("结算").tap("支付宝支付").tap("去支付");
        phone.top(SHGOrderConfirmActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("支付失败或取消"));
        assertNotNull("an Alipay order was signed", BackendServer.lastChargeNo());
        assertEquals("100.00", BackendServer.balance(CUSTOMER));
        assertEquals("no order", "[]", new JsonParser().parse(BackendServer.act(CUSTOMER, "user_order/index")).getAsJsonObject().get("data").toString());
    }

    @Test
    public void confirmReceiptOfShippedGoods() {
        Phone phone = Phone.loggedIn();
        drillsBought();
        String all = goodsOrders(phone, R.id.layout_fragment_wode_icon1).texts();
        assertTrue(all, all.contains("充电式电钻") && all.contains("待发货") && all.contains("￥ 398.0元"));
        BackendServer.edit("orders", "1", "order_status", "2");
        phone.back();
        phone.tap(R.id.layout_fragment_wode_icon3).tap("确认收货");
        assertTrue(phone.texts(), phone.texts().contains("确认收货成功") && phone.texts().contains("您还没有待收货订单"));
        assertEquals("3", stored("orders", "1", "order_status"));
        assertEquals("398.00", BackendServer.balance("13800000004"));
    }

    @Test
    public void confirmReceiptOnTheOrderDetail() {
        Phone phone = Phone.loggedIn();
        drillsBought();
        BackendServer.edit("orders", "1", "order_status", "2");
        goodsOrders(phone, R.id.layout_fragment_wode_icon1).tap("充电式电钻");
        phone.top(ShopOrderDetailActivity.class);
        phone.tap("确认收货");
        // reloaded: received
        assertTrue(phone.texts(), phone.texts().contains("订单详情 | 已确认收货") && phone.texts().contains("[toast] 确认收货成功"));
    }

    @Test
    public void goodsOrderDetail() {
        Phone phone = Phone.loggedIn();
        drillsBought();
        goodsOrders(phone, R.id.layout_fragment_wode_icon1).tap("查看详情");
        phone.top(ShopOrderDetailActivity.class);
        String texts = phone.texts();
        assertTrue(texts, texts.contains("待发货") && texts.contains(stored("orders", "1", "order_id")) && texts.contains("等待发货"));
        assertTrue(texts, texts.contains("张三") && texts.contains("山东省东营市东营区西二路88号") && texts.contains("共2件商品,合计￥398.0元"));
        assertFalse(texts, texts.contains("删除订单"));
        phone.tap("充电式电钻");
        phone.top(ShopDetailActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("￥ 199.00"));
    }
}
