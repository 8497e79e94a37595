package com.briveto.paigong.jobs.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.modules.user.InviteUserHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** H1, H2, C11: invite friends and the invitation history; the message centre. */
@RunWith(RobolectricTestRunner.class)
public class InviteMessageTest {

    @Test
    public void inviteShowsCountsCodeAndHistory() throws IOException {
        Phone phone = Phone.loggedIn();
        phone.tap("我").scrollTo("邀请好友").tap("邀请好友");
        assertTrue(phone.texts(), phone.texts().contains("邀请码 13800000001 | 1 | 已邀请 | 0.00 | 已赚取"));
        ImageView code = phone.view(R.id.imgV_qrCode);
        Uri picture = Money.picture(phone, ((BitmapDrawable) code.getDrawable()).getBitmap());
        phone.tap(R.id.layout_invite_user_inviterecord).top(InviteUserHistoryActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("注册号码: 138****0002"));

        // the invite code scanned opens the invite link
        phone.back().back();
        Money.scan(phone, picture);
        Intent link = phone.outsideIntents.get(phone.outsideIntents.size() - 1);
        assertEquals("http://www.invite-host.example/invite?tel=13800000001", link.getDataString());
    }

    @Test
    public void messageCentreShowsAndMarksRead() {
        Phone phone = Phone.loggedIn();
        phone.tap("我").tap("消息");
        TextView row = (TextView) phone.find("欢迎使用派工平台,0,0,欢迎,1\n2024-03-01 10:00:00");
        int unread = row.getCurrentTextColor();
        phone.tapRow("欢迎使用派工平台,0,0,欢迎,1\n2024-03-01 10:00:00").back().tap("消息");
        row = (TextView) phone.find("欢迎使用派工平台,0,0,欢迎,1\n2024-03-01 10:00:00");
        assertTrue("a read message is drawn in another colour", row.getCurrentTextColor() != unread);
    }
}
