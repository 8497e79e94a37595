package com.briveto.paigong.jobs.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.modules.main.MainActivity3;
import com.briveto.paigong.modules.qrcode.TansferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import backend.BackendServer;

/** F1-F3, F6, F7: my receipt code, scanning it, paying the transfer from the balance or by WeChat. */
@RunWith(RobolectricTestRunner.class)
public class QrTransferTest {

    /** The provider lishifu opens 我的收款码 and sets an amount ("" clears it); the code's picture is kept. */
    private static Uri providersCode(Phone phone, String amount) throws IOException {
        phone.tap("不用").tap("我").scrollTo("我的收款码").tap("我的收款码");
        phone.tap("设置金额").type(amount).tap("确定");
        ImageView code = phone.view(R.id.imgV_qrCode);
        Uri picture = Money.picture(phone, ((BitmapDrawable) code.getDrawable()).getBitmap());
        phone.back();
        return picture;
    }

    @Test
    public void scannedCodeWithAmountPaysFromBalance() throws IOException {
        Phone phone = Phone.firstRun().logIn("13800000002", "123456");
        Uri code = providersCode(phone, "12.5");
        phone.logIn("13800000001", "123456");
        Money.scan(phone, code);
        phone.top(TansferActivity.class);
        EditText amount = phone.view(R.id.edit_number);
        assertEquals("12.5", amount.getText().toString());
        assertFalse(amount.isEnabled());
        assertTrue(phone.texts(), phone.texts().contains("lishifu"));
        Money.payPassword(phone.tap("确认转账"), "123456");
        assertTrue(phone.texts(), phone.texts().contains("转账成功"));
        phone.top(MainActivity3.class);
        assertEquals("4987.50", BackendServer.balance("13800000001"));
        assertEquals("812.50", BackendServer.balance("13800000002"));

        phone.logIn("13800000002", "123456");
        phone.tap("不用").tap("我").scrollTo("我的收款码").tap("我的收款码").tap("收款记录");
        assertTrue(phone.texts(), phone.texts().contains("zhangsan"));
        assertTrue(phone.texts(), phone.texts().contains("+ 12.50"));
    }

    @Test
    public void weChatTopUpThenTransfer() throws IOException {
        Phone phone = Phone.firstRun().logIn("13800000002", "123456");
        Uri code = providersCode(phone, "");
        phone.logIn("13800000001", "123456");
        assertTrue(Money.scan(phone, code).<EditText>view(R.id.edit_number).isEnabled());
        phone.type(R.id.edit_number, "20");
        phone.tap("微信支付").tap("确认转账");
        BackendServer.markPaid(BackendServer.lastChargeNo());
        Money.weChatAnswers(phone, 0);
        Money.payPassword(phone, "123456");
        assertTrue(phone.texts(), phone.texts().contains("转账成功"));
        phone.top(MainActivity3.class);
        assertEquals("5000.00", BackendServer.balance("13800000001"));
        assertEquals("820.00", BackendServer.balance("13800000002"));
    }

    @Test
    public void wrongPayPasswordAndForeignCodes() throws IOException {
        Phone phone = Phone.firstRun().logIn("13800000002", "123456");
        Uri code = providersCode(phone, "30");
        phone.logIn("13800000001", "123456");
        Money.payPassword(Money.scan(phone, code).tap("确认转账"), "654321");
        assertTrue(phone.texts(), phone.texts().contains("支付密码错误"));
        phone.top(TansferActivity.class);
        assertEquals("5000.00", BackendServer.balance("13800000001"));

        // a code that is not a receipt code opens as a web address
        phone.back();
        Money.scan(phone, Money.picture(phone, e.o.a.g.a_2.a("http://www.example.com/a", 300, 300, null)));
        Intent browser = phone.outsideIntents.get(phone.outsideIntents.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com/a", browser.getDataString());
    }
}
