package com.briveto.paigong.jobs.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.briveto.paigong.App;
import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.modules.fuwushang.FWSMapActivity;
import com.briveto.paigong.modules.fuwushang.FuWuShangListActivity;
import com.briveto.paigong.modules.fuwushang.FuwushangDetailActivity;
import com.briveto.paigong.modules.gongdan.FabuGongDanPDGTActivity;
import com.briveto.paigong.modules.pingjia.PingjiaListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Workers: find, filter and sort, map, profile, reviews, paid phone unlock, navigation, share, dispatch. */
@RunWith(RobolectricTestRunner.class)
public class WorkerTest extends Dongying {

    private static void assertShows(Phone phone, String text, boolean shown) {
        assertTrue((shown ? "missing " : "shown ") + text + ":\n" + phone.texts(), phone.texts().contains(text) == shown);
    }

    /** The 找人 search is MainActivity's. */
    @Before
    public void mainActivity() {
        App.useNewMainActivity = false;
    }

    /** The worker list opened from the 找人 tab's search. */
    private static Phone workers(Phone phone, String keyword) {
        phone.tap("找人").type(R.id.layout_search_title_all_search_edt, keyword).tap("搜索");
        phone.top(FuWuShangListActivity.class);
        return phone;
    }

    @Test
    public void searchFindsWorkersInTheCity() {
        Phone phone = workers(Phone.firstRun(), "防水");
        assertShows(phone, "搜索：防水 | 地图模式 | 东营市", true);
        assertShows(phone, "李师傅 | 男 | 找活中 | 已认证", true);
        assertShows(phone, "东营宏达建筑工程有限公司", false);
    }

    @Test
    public void filterAndSortReloadTheWorkerList() {
        Phone phone = workers(Phone.firstRun(), "");
        assertShows(phone, "东营宏达建筑工程有限公司", true);
        phone.tap(R.id.layout_fwslist_tab2).tapRow("查看最高");
        assertTrue(phone.texts(), phone.texts().indexOf("李师傅") < phone.texts().indexOf("东营宏达建筑工程有限公司"));
        phone.tap(R.id.layout_fwslist_tab2).tapRow("默认评分");
        assertShows(phone, "默认评分 | 行业", true);
        assertTrue(phone.texts(), phone.texts().indexOf("东营宏达建筑工程有限公司") < phone.texts().indexOf("李师傅"));
        phone.tap(R.id.layout_fwslist_cehua).frames(0).tap("40-50").tap("确定");
        assertShows(phone, "东营宏达建筑工程有限公司", true);
        assertShows(phone, "李师傅", false);
        phone.tap(R.id.layout_fwslist_tab1).tapRow("山东省").tapRow("济南市");
        assertShows(phone, "济南市 | 默认评分", true);
        assertShows(phone, "东营宏达建筑工程有限公司", false);
    }

    @Test
    public void clearAndResetDropEveryFilter() {
        Phone phone = workers(Phone.firstRun(), "");
        phone.tap(R.id.layout_fwslist_tab3).tap("建筑").tap("钢筋").tap("钢筋绑扎");
        assertShows(phone, "李师傅", false);
        phone.tap("清空");
        assertShows(phone, "李师傅", true);
        phone.tap(R.id.layout_fwslist_cehua).frames(0).tap(R.id.layout_drawer_sort_mz).tap("回族").tap("确定");
        assertShows(phone, "暂无数据", true);
        phone.tap(R.id.layout_fwslist_cehua).frames(0).tap("重置").tap("确定");
        assertShows(phone, "李师傅", true);
    }

    @Test
    public void workersOnTheMapOpenTheirProfile() {
        Phone phone = workers(Phone.firstRun(), "防水").tap("地图模式");
        MapView map = phone.top(FWSMapActivity.class).findViewById(R.id.mmap);
        Marker worker = null;
        for (Marker marker : map.getMap().getMarkers()) {
            if (!marker.getExtraInfo().getString("ID").isEmpty()) {
                worker = marker;
            }
        }
        assertEquals("1", worker.getExtraInfo().getString("ID"));
        map.getMap().performMarkerClick(worker);
        phone.settle().top(FuwushangDetailActivity.class);
        assertShows(phone, "李师傅", true);
    }

    @Test
    public void profileShowsTheWorkerAndReviews() {
        Phone phone = workers(Phone.firstRun(), "防水").tap("李师傅");
        phone.top(FuwushangDetailActivity.class);
        assertShows(phone, "李师傅", true);
        assertShows(phone, "个人认证", true);
        assertShows(phone, "38岁 , 男 , 汉族", true);
        assertShows(phone, "师傅很专业，准时到达。", true);
        assertShows(phone, "好评(1)", true);
        phone.tap("差评(0)");
        assertShows(phone, "师傅很专业，准时到达。", false);
        phone.tap("更多").top(PingjiaListActivity.class);
        assertShows(phone, "师傅很专业，准时到达。", true);
    }

    @Test
    public void callingAWorkerUnlocksThePhoneForTheFee() {
        Phone phone = workers(Phone.loggedIn(), "防水").tap("李师傅").tap("拨打");
        assertShows(phone, "请支付费用 ￥1.00", true);
        phone.tap("支付");
        for (int key : new int[]{R.id.layout_paypwd_btn_1, R.id.layout_paypwd_btn_2, R.id.layout_paypwd_btn_3,
                R.id.layout_paypwd_btn_4, R.id.layout_paypwd_btn_5, R.id.layout_paypwd_btn_6}) {
            phone.tap(key);
        }
        phone.top(FuwushangDetailActivity.class);
        assertShows(phone, "13800000002", true);
        Intent dial = phone.outsideIntents.get(phone.outsideIntents.size() - 1);
        assertEquals("tel:13800000002", String.valueOf(dial.getData()));
        assertEquals("4999.00", BackendServer.balance("13800000001"));
    }

    @Test
    public void aGuestIsAskedToLogInToCallOrDispatch() {
        Phone phone = workers(Phone.firstRun(), "防水").tap("李师傅").tap("拨打");
        assertShows(phone, "当前未登录", true);
        // The prompt shows at most once a second, so the second tap comes later.
        phone.tap("知道了").wait(1100).tap(R.id.layout_fuwushang_detail_btn);
        assertShows(phone, "当前未登录", true);
        phone.top(FuwushangDetailActivity.class);
    }

    @Test
    public void dispatchFromTheListOpensAnOrderForTheWorker() {
        Phone phone = workers(Phone.loggedIn(), "防水").tap("派单");
        phone.top(FabuGongDanPDGTActivity.class);
        assertEquals("1", phone.top().getIntent().getStringExtra("INTENT_KEY"));
    }

    @Test
    public void companyProfileOffersNavigationAndShare() {
        Phone phone = workers(Phone.firstRun(), "钢筋").tap("东营宏达建筑工程有限公司");
        assertShows(phone, "公司认证", true);
        int sent = phone.outsideIntents.size();
        phone.tap("导航");
        assertShows(phone, "百度地图 | 高德地图", true);
        phone.tapRow("高德地图").tap("导航").tapRow("百度地图");
        assertEquals(sent, phone.outsideIntents.size());
        phone.tap("分享").top(FuwushangDetailActivity.class);
        assertShows(phone, "服务商详情 | 分享", true);
    }
}
