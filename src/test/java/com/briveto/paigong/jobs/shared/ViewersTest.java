package com.briveto.paigong.jobs.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.base.CommonVideoActivity;
import com.briveto.paigong.modules.independent.ArticleDetailActivity;
import com.briveto.paigong.modules.independent.ArticleListActivity;
import com.briveto.paigong.modules.independent.InfoArticleDetailActivity;
import com.briveto.paigong.modules.independent.PhotoShowViewActivity;
import com.briveto.paigong.modules.independent.WebShowActivity;
import com.briveto.paigong.modules.independent.hb.HBDialogActivity;
import com.briveto.paigong.modules.gongdan.GongdanDetailUngotActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.PushDelivery;

/** What the app shows full-screen or in a list of its own: articles, web pages, photos, video, the red packet. */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    @Test
    public void homeNoticeOpensItsArticle() {
        Phone phone = Phone.loggedIn().tap("新用户注册即可发布工单");
        phone.top(InfoArticleDetailActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("新用户注册即可发布工单 | 2024-05-02 08:00:00 | 派工平台"));
    }

    @Test
    public void articleListLoadsPagesAndOpensAnArticle() {
        Phone phone = Phone.loggedIn().tap("筑阁宝典");
        phone.top(ArticleListActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("卫生间防水施工要点 | 防水层需上翻30厘米，闭水试验48小时。 | 钢筋绑扎常见问题"));
        phone.drag(phone.view(R.id.base_listview), 0.9f, 0.1f);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        phone.drag(phone.view(R.id.base_listview), 0.1f, 0.9f);
        String texts = phone.texts();
        assertEquals(texts, texts.indexOf("钢筋绑扎常见问题"), texts.lastIndexOf("钢筋绑扎常见问题"));
        phone.tap("钢筋绑扎常见问题");
        phone.top(ArticleDetailActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("钢筋绑扎常见问题"));
    }

    @Test
    public void emptyListShowsItsHint() {
        Phone phone = Phone.loggedIn().tap("我").tap("派单沟通");
        assertTrue(phone.texts(), phone.texts().contains("暂无数据"));
    }

    @Test
    public void bannerOpensItsWebPage() {
        Phone phone = Phone.loggedIn();
        ViewGroup banner = phone.view(R.id.layout_fragment_home_new_carousel);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        phone.tap(pages.getChildAt(0));
        phone.top(WebShowActivity.class);
        WebView web = phone.view(R.id.webview);
        assertEquals("http://www.banner-host.example/activity.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void orderPhotosAndVideoShowFullScreen() {
        Phone phone = Phone.loggedIn().tap("找活").tap(R.id.layout_woyaojiedan_tab4).tap("山东省").tap("济南市").tap("济南市家庭日常保洁");
        ViewGroup grid = phone.view(R.id.layout_gongdan_detail_ungot_grid);
        assertEquals(2, grid.getChildCount());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.flag_video).getVisibility());
        phone.tap(grid.getChildAt(0).findViewById(R.id.item_examine_img));
        phone.top(PhotoShowViewActivity.class);
        assertFalse(phone.isLastPage());
        phone.swipe().tap(R.id.videoBtn);
        org.yczbj.ycvideoplayerlib.player.VideoPlayer player = phone.top(CommonVideoActivity.class).findViewById(R.id.video_player);
        assertTrue(player.isPlaying());
        phone.back();
        phone.touch(phone.view(R.id.photoview), 0.5f, 0.5f);
        phone.top(GongdanDetailUngotActivity.class);
    }

    @Test
    public void redPacketPushShowsTheAmountAndReadsItsMessage() {
        Phone phone = Phone.loggedIn().tap("我");
        assertTrue(phone.texts(), phone.texts().contains("消息 | 1 |"));
        PushDelivery.deliverMessage(phone.app, "红包,8.88,,完工红包,备注,1", "{}");
        phone.settle();
        phone.top(HBDialogActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("您有新的工单已完成 恭喜您获得完工红包 | 8.88"));
        phone.tap("领取");
        assertTrue(phone.texts(), phone.texts().contains("您已领取成功,您可在余额中查看金额变化!"));
        phone.back();
        assertFalse(phone.texts(), phone.texts().contains("消息 | 1 |"));
    }
}
