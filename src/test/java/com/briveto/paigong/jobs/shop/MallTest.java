package com.briveto.paigong.jobs.shop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.modules.account.LoginActivity;
import com.briveto.paigong.modules.main.GWCActivity;
import com.briveto.paigong.modules.order.SHGOrderConfirmActivity;
import com.briveto.paigong.modules.shop.ShopAdActivity;
import com.briveto.paigong.modules.shop.ShopDetailActivity;
import com.briveto.paigong.modules.shop.ShopHubActivity;
import com.briveto.paigong.modules.shop.ShopListActivity;
import com.briveto.paigong.modules.shop.fenlei.ShopFenleiChildHubActivity2;
import com.briveto.paigong.modules.shop.fenlei.ShopFenleiHubActivity2;
import com.briveto.paigong.modules.shop.other.ShopOtherGoodsActivity;
import com.briveto.paigong.modules.user.RuzhuDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mall: home, search, filter and sort, categories, goods detail, cart, buy now, other goods, guide, 入驻. */
@RunWith(RobolectricTestRunner.class)
public class MallTest extends Dongying {

    private static void assertShows(Phone phone, String... texts) {
        for (String text : texts) {
            assertTrue(text + " missing:\n" + phone.texts(), phone.texts().contains(text));
        }
    }

    private static void assertHides(Phone phone, String... texts) {
        for (String text : texts) {
            assertFalse(text + " shown:\n" + phone.texts(), phone.texts().contains(text));
        }
    }

    @Test
    public void mallHomeShowsCategoriesAndBestSellersFirst() {
        Phone phone = Phone.firstRun().tap("筑阁商城");
        phone.top(ShopHubActivity.class);
        assertShows(phone, "搜索 | 装修攻略 | 建材 | 工具 | 五金 | 劳保 | 进入商城 | 入驻", "十字沉头自攻螺丝(100只) | 螺丝 | ￥ 12.00 | 540 人购买过 | 仿古地砖600x600");
    }

    @Test
    public void searchFromTheMallHomeListsMatchingGoods() {
        Phone phone = Phone.firstRun().tap("筑阁商城");
        phone.type(R.id.layout_search_title_search_edt, "涂料").tap(R.id.layout_search_title_search_btn);
        phone.top(ShopListActivity.class);
        assertShows(phone, "防霉外墙涂料20kg");
        assertHides(phone, "内墙乳胶漆18L", "仿古地砖600x600");
    }

    @Test
    public void goodsListFiltersByThreeLevelCategorySortsAndClears() {
        Phone phone = Phone.firstRun().tap("筑阁商城").tap("进入商城");
        phone.tap(R.id.layout_shop_tab1).tapRow("建材").tapRow("涂料").tapRow("乳胶漆");
        phone.top(ShopListActivity.class);
        assertShows(phone, "乳胶漆 | 排序");
        assertHides(phone, "仿古地砖600x600");
        phone.tap(R.id.layout_shop_tab2).tapRow("价格从低到高");
        assertShows(phone, "内墙乳胶漆18L | ￥ 268.00 | 乳胶漆 | 150 人购买过 | 防霉外墙涂料20kg");
        phone.tap(R.id.layout_shop_tab_clear_sx);
        assertShows(phone, "分类 | 默认排序", "仿古地砖600x600");
    }

    @Test
    public void categoryScreenShowsSubtypesAndItsSeeAllKeepsTheTopCategory() {
        Phone phone = Phone.firstRun().tap("筑阁商城").tap("建材");
        phone.top(ShopFenleiHubActivity2.class);
        assertShows(phone, "全部 | 瓷砖 | 涂料", "仿古地砖600x600");
        assertHides(phone, "充电式电钻");
        phone.tapRow(R.id.layout_fenlei_hub_listview_left, "涂料").tap("点击查看子类").frames(0);
        phone.tapRow(R.id.layout_fenlei_hub_cehua_listview, "乳胶漆");
        phone.top(ShopFenleiChildHubActivity2.class);
        assertShows(phone, "防霉外墙涂料20kg", "内墙乳胶漆18L");
        assertHides(phone, "仿古地砖600x600");
        phone.back().tapRow(R.id.layout_fenlei_hub_listview_left, "全部").tap("查看全部");
        phone.top(ShopListActivity.class);
        assertShows(phone, "建材 | 排序", "仿古地砖600x600", "内墙乳胶漆18L");
        assertHides(phone, "充电式电钻", "十字沉头自攻螺丝(100只)");
    }

    @Test
    public void goodsDetailShowsTheGoodsAndRecommendations() {
        Phone phone = Phone.firstRun().tap("筑阁商城").tap("仿古地砖600x600");
        phone.top(ShopDetailActivity.class);
        assertShows(phone, "仿古地砖600x600 | ￥ 45.00 | 地砖 | 320人已购买", "推荐商品 | 内墙乳胶漆18L");
    }

    @Test
    public void addToCartKeepsTheChosenSpecInTheCart() {
        Phone phone = Phone.loggedIn().tap("筑阁商城").tap("仿古地砖600x600").tap("加入购物车");
        phone.tap("米黄").tap("确定").tap("600x600").tap("＋").tap("确定");
        assertShows(phone, "已成功加入购物车");
        phone.back().back().tap("我").tap("购物车");
        phone.top(GWCActivity.class);
        assertShows(phone, "仿古地砖600x600", "米黄");
    }

    @Test
    public void goodsWithoutColourOrModelCanBeAddedAndBought() {
        Phone phone = Phone.loggedIn().tap("筑阁商城").tap("十字沉头自攻螺丝(100只)").tap("加入购物车");
        phone.tap("M4x25").tap("确定");
        assertShows(phone, "已成功加入购物车");
        phone.back().tap("进入商城").tap("ABS安全帽").tap("立即购买");
        phone.tap("黄色").tap("确定");
        phone.top(SHGOrderConfirmActivity.class);
        assertShows(phone, "ABS安全帽", "￥25.00");
    }

    @Test
    public void buyNowAsksAGuestToLogIn() {
        Phone phone = Phone.firstRun().tap("筑阁商城").tap("仿古地砖600x600").tap("立即购买");
        assertShows(phone, "当前未登录");
        phone.tap("去登录").top(LoginActivity.class);
    }

    @Test
    public void otherGoodsOfTheShopLeaveOutTheGoodsShown() {
        Phone phone = Phone.firstRun().tap("筑阁商城").tap("仿古地砖600x600").tap("店铺其他商品");
        phone.top(ShopOtherGoodsActivity.class);
        assertShows(phone, "内墙乳胶漆18L");
        assertHides(phone, "仿古地砖600x600");
    }

    @Test
    public void decorationGuideTileSearchesTheMall() {
        Phone phone = Phone.firstRun().tap("筑阁商城").tap(R.id.layout_shop_hub_ad);
        phone.top(ShopAdActivity.class);
        phone.tapRow("中央空调").top(ShopListActivity.class);
        assertShows(phone, "中央空调", "暂无数据");
    }

    @Test
    public void applyAsProviderAsksAGuestToLogInFirst() {
        Phone phone = Phone.firstRun().tap("筑阁商城").tap(R.id.layout_shop_hub_ruzhu_enter);
        phone.top(ShopHubActivity.class);
        assertShows(phone, "当前未登录");
        phone.tap("去登录").type(R.id.layout_login_edt_account, "13800000001").type(R.id.layout_login_edt_pwd, "123456");
        phone.tap(R.id.layout_login_btn_ok).top(ShopHubActivity.class);
        phone.tap(R.id.layout_shop_hub_ruzhu_enter).top(RuzhuDialogActivity.class);
    }
}
