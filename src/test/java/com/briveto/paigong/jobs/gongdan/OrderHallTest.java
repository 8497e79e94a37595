package com.briveto.paigong.jobs.gongdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.briveto.paigong.App;
import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.modules.baojia.WoYaoJieDanActivity;
import com.briveto.paigong.modules.gongdan.GDMapActivity;
import com.briveto.paigong.modules.gongdan.GongdanDetailUngotActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1–J4: the order hall, its map, an open order's detail and navigation to the site. */
@RunWith(RobolectricTestRunner.class)
public class OrderHallTest {

    @After
    public void clearPlace() {
        System.clearProperty("paigong.province");
        System.clearProperty("paigong.city");
        System.clearProperty("paigong.district");
        App.useNewMainActivity = true;
    }

    /** From MainActivity's 找活 search to the hall, with the city picked by hand (no fix here). */
    static Phone hall(String keyword) {
        return hall(Phone.boot(), keyword);
    }

    static Phone hall(Phone p, String keyword) {
        App.useNewMainActivity = false;
        p.firstStart().logIn("13800000001", "123456");
        p.tap("找活");
        p.type(R.id.layout_search_title_all_search_edt, keyword);
        p.tap(R.id.layout_search_title_all_search_btn);
        p.top(WoYaoJieDanActivity.class);
        p.tap(R.id.layout_woyaojiedan_tab4);
        p.tap("山东省");
        return p.tap("东营市");
    }

    @Test
    public void searchAndFilterTheHall() {
        Phone p = hall("防水");
        String texts = p.texts();
        assertTrue(texts, texts.contains("搜索：防水") && texts.contains("东营市卫生间防水维修"));
        assertFalse(texts, texts.contains("招钢筋绑扎工5人"));
        p.tap(R.id.layout_woyaojiedan_tab1);
        p.tap("天工");
        texts = p.texts();
        assertTrue(texts, texts.contains("暂无数据"));
        assertFalse(texts, texts.contains("卫生间防水维修"));
        p.tap(R.id.layout_woyaojiedan_tab1);
        p.tap("不限");
        assertTrue(p.texts(), p.texts().contains("东营市卫生间防水维修"));
    }

    @Test
    public void loadedOrdersOnTheMapOpenTheirDetail() {
        Phone p = hall("");
        p.tap("地图模式");
        BaiduMap map = ((MapView) p.top(GDMapActivity.class).findViewById(R.id.mmap)).getMap();
        Marker target = null;
        int targets = 0;
        for (Marker m : map.getMarkers()) {
            String id = m.getExtraInfo().getString("ID");
            if (!id.isEmpty()) {
                targets++;
            }
            if ("2".equals(id)) {
                target = m;
            }
        }
        assertEquals(p.texts(), 3, targets);
        map.performMarkerClick(target);
        p.settle();
        p.top(GongdanDetailUngotActivity.class);
        assertTrue(p.texts(), p.texts().contains("招钢筋绑扎工5人") && p.texts().contains("报名列表"));
    }

    @Test
    public void openOrderDetailShowsTheOrder() {
        Phone p = hall("");
        p.tap("东营市卫生间防水维修");
        p.top(GongdanDetailUngotActivity.class);
        String texts = p.texts();
        assertTrue(texts, texts.contains("实时发布") && texts.contains("￥ 3000.00  (预付款 ￥500.00)")
                && texts.contains("山东省东营市东营区西二路88号") && texts.contains("报价列表") && texts.contains("李师傅"));
    }

    @Test
    public void navigationWithoutAFixSaysItIsLocating() {
        Phone p = Phone.boot();
        System.clearProperty("paigong.lat");
        System.clearProperty("paigong.lng");
        hall(p, "");
        p.tap("东营市卫生间防水维修");
        p.tap("导航");
        p.tapRow("百度地图");
        assertTrue(p.texts(), p.texts().contains("定位中，请稍候再试"));
    }

    @Test
    public void navigateToTheSite() {
        // Located (the new main screen keeps the fix): there is no Baidu Maps app on this phone.
        System.setProperty("paigong.province", "山东省");
        System.setProperty("paigong.city", "东营市");
        System.setProperty("paigong.district", "东营区");
        Phone p = Phone.loggedIn();
        p.tap("找活");
        p.tap("东营市卫生间防水维修");
        assertTrue(p.texts(), p.texts().contains("距您331.99公里"));
        p.tap("导航");
        p.tapRow("百度地图");
        assertTrue(p.texts(), p.texts().contains("请升级百度地图APP!"));
    }
}
