package com.briveto.paigong.jobs.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briveto.paigong.App;
import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.modules.baojia.WoYaoJieDanActivity;
import com.briveto.paigong.modules.fenlei.FenleiHubActivity;
import com.briveto.paigong.modules.fuwushang.FuWuShangListActivity;
import com.briveto.paigong.modules.fuwushang.FuwushangDetailActivity;
import com.briveto.paigong.modules.gongdan.FabuGongDanActivity;
import com.briveto.paigong.modules.independent.ArticleListActivity;
import com.briveto.paigong.modules.independent.FenleiListActivity;
import com.briveto.paigong.modules.independent.InfoArticleDetailActivity;
import com.briveto.paigong.modules.independent.ProvinceListActivity;
import com.briveto.paigong.modules.independent.WebShowActivity;
import com.briveto.paigong.modules.main.MainActivity;
import com.briveto.paigong.modules.main.MainActivity3;
import com.briveto.paigong.modules.main.ZhuanpanCeshiActivity;
import com.briveto.paigong.modules.shop.ShopHubActivity;
import com.briveto.paigong.modules.shop.ShopListActivity;
import com.briveto.paigong.modules.user.InviteUserActivity;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.views.MarqueeView;
import com.briveto.paigong.views.MarqueeViewFWS;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs B1–B13: the old main screen (MainActivity) and the default tabbed one (MainActivity3) with its pages.
 * The seed's work orders and providers are in 东营, so the list jobs stand the phone there.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    /** MainActivity, unless a test asks for the tabbed screen. */
    @Before
    public void mainActivity() {
        App.useNewMainActivity = false;
    }

    @After
    public void reset() {
        System.clearProperty("paigong.district");
    }

    /** The tabbed main screen, the phone located in 东营区. */
    private static Phone tabbedInDongying(boolean loggedIn) {
        App.useNewMainActivity = true;
        return loggedIn ? inDongying().logIn("13800000001", "123456") : inDongying();
    }

    /** A first run with the phone located in 东营区. */
    private static Phone inDongying() {
        System.setProperty("paigong.district", "东营区");
        return Phone.firstRun();
    }

    private static void assertShows(Phone phone, String... texts) {
        for (String text : texts) {
            assertTrue(text + " in " + phone.texts(), phone.texts().contains(text));
        }
    }

    /** B1: the home page shows banner, shortcuts, notices, the city's work orders and providers. */
    @Test
    public void homeFeedShowsTheCitysOrdersAndProviders() {
        Phone phone = tabbedInDongying(false);
        phone.top(MainActivity3.class);
        assertShows(phone, "装修", "筑阁宝典", "新用户注册即可发布工单");
        // both marquees also take a plain text, shown as their items
        phone.<MarqueeView>view(R.id.layout_fragment_home_new_scrolltv).setNoticeText("今日停水");
        phone.<ViewGroup>view(R.id.layout_fragment_home_new_scrolltv).requestLayout();
        assertShows(phone.settle(), "今日停水");
        phone.scrollDown();
        assertShows(phone, "李师傅", "完成了 空调移机");
        phone.<MarqueeViewFWS>view(R.id.layout_fragment_home_new_scrolltv_fws).setText("新店开张");
        phone.<ViewGroup>view(R.id.layout_fragment_home_new_scrolltv_fws).requestLayout();
        assertShows(phone.settle(), "完成了 新店开张");
        phone.scrollDown();
        assertShows(phone, "外墙涂料粉刷", "招钢筋绑扎工5人");
        assertFalse(phone.texts(), phone.texts().contains("家庭日常保洁"));
    }

    /** B2: the shortcuts open a category hub, the mall, the guides, or say 敬请期待. */
    @Test
    public void homeShortcutsOpenTheirScreens() {
        Phone phone = tabbedInDongying(false);
        phone.tap("装修");
        phone.top(FenleiHubActivity.class);
        phone.back();
        phone.tap("筑阁商城");
        phone.top(ShopHubActivity.class);
        phone.back();
        phone.tap("筑阁宝典");
        phone.top(ArticleListActivity.class);
        phone.back();
        phone.tap("同城租赁");
        phone.find("敬请期待!");
    }

    /** B3: a notice opens its article, a banner page its web page, a provider its detail. */
    @Test
    public void promotedContentOpens() {
        Phone phone = tabbedInDongying(false);
        phone.tap("新用户注册即可发布工单");
        phone.top(InfoArticleDetailActivity.class);
        phone.back();
        ViewPager pages = (ViewPager) ((ViewGroup) phone.view(R.id.layout_fragment_home_new_carousel)).getChildAt(0);
        phone.tap(pages.getChildAt(pages.getCurrentItem()));
        phone.top(WebShowActivity.class);
        phone.back();
        phone.scrollDown().tap("完成了 空调移机");
        phone.top(FuwushangDetailActivity.class);
    }

    /** B4: the entry tiles open the order and provider lists; the invitation and the lucky wheel need a login. */
    @Test
    public void homeTilesOpenListsAndInvitation() {
        Phone phone = tabbedInDongying(true);
        phone.scrollDown().tap(R.id.layout_fragment_home_new_invite);
        phone.top(InviteUserActivity.class);
        phone.back();
        phone.tap(R.id.layout_fragment_home_new_prize1);
        phone.top(ZhuanpanCeshiActivity.class);
        phone.back();
        phone.tap(R.id.layout_fragment_home_new_fws_enter);
        phone.top(FuWuShangListActivity.class);
        phone.back();
        phone.scrollDown().tap(R.id.layout_fragment_home_new_gd_enter);
        phone.top(WoYaoJieDanActivity.class);
    }

    /** B5: with no fix yet the city is picked by hand; 重新定位 then locates again. */
    @Test
    public void cityIsPickedByHandThenLocated() {
        Phone phone = Phone.boot();
        System.clearProperty("paigong.lat");
        phone.launch().tap("同意");
        while (!phone.isLastPage()) {
            phone.swipe();
        }
        phone.tap(R.id.splash_itemview_img_back);
        phone.tap(R.id.layout_home_title_location);
        phone.tapRow("手动选择");
        phone.top(ProvinceListActivity.class);
        phone.tap("山东省");
        phone.tap("东营市");
        phone.top(MainActivity.class);
        phone.find("东营市");
        assertEquals("23", AppPreferences.getInstance().getLocationChose().id_city);

        System.setProperty("paigong.lat", "39.915");
        phone.wait(3000).tap(R.id.layout_home_title_location);
        phone.tapRow("重新定位");
        phone.find("北京市");
        assertEquals("31", AppPreferences.getInstance().getLocationChose().id_city);
    }

    /** B6: the search box searches goods on 首页, providers on 找人, work orders on 找活. */
    @Test
    public void searchGoesByTab() {
        Phone phone = inDongying();
        phone.type(R.id.layout_search_title_all_search_edt, "地砖");
        phone.tap(R.id.layout_search_title_all_search_btn);
        phone.top(ShopListActivity.class);
        phone.find("仿古地砖600x600");
        phone.back();
        phone.tap("找人");
        phone.type(R.id.layout_search_title_all_search_edt, "");
        phone.tap(R.id.layout_search_title_all_search_btn);
        phone.top(FuWuShangListActivity.class);
        // The distance is measured from the located position.
        assertShows(phone, "李师傅", "331.95公里");
        phone.back();
        phone.tap("找活");
        phone.tap(R.id.layout_search_title_all_search_btn);
        phone.top(WoYaoJieDanActivity.class);
        assertShows(phone, "卫生间防水维修");
    }

    /** B7: 发布工单 opens the publish form for a logged-in user only. */
    @Test
    public void publishNeedsALogin() {
        Phone phone = Phone.firstRun();
        phone.tap("发布工单");
        phone.top(MainActivity.class);
        phone.logIn("13800000001", "123456");
        phone.tap("发布工单");
        phone.top(FabuGongDanActivity.class);
    }

    /** B8: 商城 opens the mall. */
    @Test
    public void toolbarOpensTheMall() {
        Phone phone = Phone.firstRun();
        phone.tap("商城");
        phone.top(ShopHubActivity.class);
    }

    /** B9: 助手 opens the guides. */
    @Test
    public void toolbarOpensTheGuides() {
        Phone phone = Phone.firstRun();
        phone.tap("助手");
        phone.top(ArticleListActivity.class);
    }

    /** B10: back asks first; 点错了 stays, 确定退出 leaves. */
    @Test
    public void backAsksBeforeLeaving() {
        Phone phone = Phone.firstRun();
        phone.back();
        phone.tap("点错了");
        phone.top(MainActivity.class);
        phone.back();
        phone.tap("确定退出");
        assertNull(phone.texts(), phone.top());
    }

    /** B11: 找人 lists the city's providers; sort, a picked category and the drawer narrow the list. */
    @Test
    public void findWorkersFiltersByCategory() {
        Phone phone = tabbedInDongying(false);
        phone.tap("找人");
        assertShows(phone, "李师傅", "东营宏达建筑工程有限公司");
        phone.tap("默认评分");
        phone.tap("查看最低");
        phone.tap("行业");
        phone.top(FenleiListActivity.class);
        phone.tap("建筑");
        phone.tap("钢筋");
        phone.tap("钢筋绑扎");
        phone.top(MainActivity3.class);
        assertShows(phone, "东营宏达建筑工程有限公司");
        assertFalse(phone.texts(), phone.texts().contains("李师傅"));
        phone.tap("清空");
        assertShows(phone, "李师傅", "东营宏达建筑工程有限公司");
        phone.tap(R.id.layout_fwslist_cehua).frames(0);
        phone.tap("女");
        phone.tap("确定");
        phone.find("暂无数据");
    }

    /** B12: 找活 lists the city's work orders; the type and a picked category narrow it; the drawer opens. */
    @Test
    public void findWorkOrdersFiltersByTypeAndCategory() {
        Phone phone = tabbedInDongying(false);
        phone.tap("找活");
        assertShows(phone, "卫生间防水维修", "招钢筋绑扎工5人");
        phone.tap(R.id.layout_woyaojiedan_tab1);
        phone.tap("天工");
        assertShows(phone, "招钢筋绑扎工5人");
        assertFalse(phone.texts(), phone.texts().contains("卫生间防水维修"));
        phone.tap(R.id.layout_woyaojiedan_tab1);
        phone.tap("不限");
        phone.tap(R.id.layout_woyaojiedan_tab3);
        phone.tap("装修");
        phone.tap("泥瓦");
        phone.tap("防水");
        phone.top(MainActivity3.class);
        assertShows(phone, "卫生间防水维修");
        assertFalse(phone.texts(), phone.texts().contains("招钢筋绑扎工5人"));
        phone.tap(R.id.layout_woyaojiedan_cehua).frames(0);
        phone.tap("确定");
        assertShows(phone, "卫生间防水维修");
        phone.tap(R.id.layout_woyaojiedan_clear);
        assertShows(phone, "全部工单 | 东营市 | 清空", "招钢筋绑扎工5人");
    }

    /** B13: 语音 turns the announcement of new orders off. */
    @Test
    public void voiceAnnouncementTurnsOff() {
        Phone phone = Phone.firstRun();
        phone.tap("语音");
        phone.find("语音播报:自动播报新订单 当前状态:开启");
        phone.tap("关闭");
        assertEquals("已关闭语音播报", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPreferences.getInstance().isNewSpeak());
    }
}
