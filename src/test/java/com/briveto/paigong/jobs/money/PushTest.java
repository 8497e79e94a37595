package com.briveto.paigong.jobs.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.briveto.paigong.Phone;
import com.briveto.paigong.modules.baojia.WoYaoJieDanActivity;
import com.briveto.paigong.modules.gongdan.GongdanDetailUngotActivity;
import com.briveto.paigong.modules.gongdan.PDGTListActivity;
import com.briveto.paigong.modules.user.YueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import backend.BackendServer;

import cn.jpush.android.api.PushDelivery;

/** I1, I2: pushes as the push SDK delivers them (in-app alerts, notifications); the push alias. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static Phone push(Phone phone, String message) {
        PushDelivery.deliverMessage(phone.app, message, null);
        return phone.settle();
    }

    @Test
    public void bidPushAlertsAndOpensTheOrder() {
        Phone phone = Phone.loggedIn();
        BackendServer.act("13800000003", "user_feed/add_feed_action", "need_id", "1", "price", "2600");
        String message = BackendServer.lastMessage("13800000001");
        push(phone, message);
        assertTrue(phone.texts(), phone.texts().contains("您的工单\"卫生间防水维修\" 有人投标了,是否前往查看?"));
        NotificationManager notifications = (NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().size() > 0);
        phone.tap("去查看").top(GongdanDetailUngotActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("卫生间防水维修"));
        assertEquals("1", BackendServer.edit("messages", message.substring(message.lastIndexOf(',') + 1), null, null).get("status"));
    }

    @Test
    public void dispatchNotificationAlertsAndOpens() {
        Phone phone = Phone.loggedIn();
        String extra = "{\"type\":\"李师傅向您派送了工单\"}";
        int id = PushDelivery.deliverNotification(phone.app, "派单", "李师傅向您派送了工单", extra);
        phone.settle().tap("去查看").top(PDGTListActivity.class);
        PushDelivery.openNotification(phone.app, id, "派单", "李师傅向您派送了工单", extra);
        phone.settle().top(WoYaoJieDanActivity.class);
    }

    @Test
    public void moneyPushesOpenTheBalance() {
        Phone phone = push(Phone.loggedIn(), "提现审核成功,100,中国银行,1");
        assertTrue(phone.texts(), phone.texts().contains("您有一笔提现已成功发放,是否前往查看?"));
        phone.tap("去查看").top(YueActivity.class);
        push(phone.back(), "匠工坊收款: 您收到转账12.50元,1");
        phone.tap("去查看").top(YueActivity.class);
    }

    @Test
    public void newOrderPushReachesFreeProvidersOnly() {
        Phone phone = Phone.firstRun().logIn("13800000002", "123456").tap("不用");
        push(phone, "有新的工单,1,卫生间防水维修,1");
        assertTrue(phone.texts(), phone.texts().contains("有新的工单啦\"卫生间防水维修\""));
        phone.tap("再等等");
        phone.logIn("13800000004", "123456");
        push(phone, "有新的工单,1,卫生间防水维修,1");
        assertFalse("a busy provider gets no new orders\n" + phone.texts(), phone.texts().contains("有新的工单"));
    }

    @Test
    public void startRegistersAndLoginBindsThePushAlias() throws Exception {
        Phone phone = Phone.loggedIn();
        assertTrue(shadowOf(phone.app).getBroadcastIntents().stream().anyMatch(i -> "cn.jpush.android.intent.REGISTRATION".equals(i.getAction())));
        byte[] md5 = MessageDigest.getInstance("MD5").digest("zhugeliang*.1".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), PushDelivery.getAlias());
    }
}
