package com.briveto.paigong.jobs.gongdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.briveto.paigong.App;
import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.modules.gongdan.EditGongDanActivity;
import com.briveto.paigong.modules.gongdan.FabuGongDanPDGTActivity;
import com.briveto.paigong.modules.gongdan.GongdanDetailUngotActivity;
import com.briveto.paigong.modules.independent.FabuResultActivity;
import com.briveto.paigong.views.HorizontalGridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** J10–J13 and the payment flow: publish, dispatch, edit, republish; balance and Alipay. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /** OrderHallTest.hall goes through MainActivity. */
    @After
    public void newMainScreen() {
        App.useNewMainActivity = true;
    }

    /** Fills the publish form: category, a site picked on the map, title and money. */
    static void fillForm(Phone p, String title) {
        p.tap(R.id.layout_fabu_gongdan_xqfl_layout);
        p.tap("装修");
        p.tap("水电");
        p.tap("电路布线");
        // The map opens on the phone's located district (北京市东城区).
        p.tap("地图选点");
        // The first tap on the map closes the list of nearby places, the second picks the point.
        for (int tap = 0; tap < 2; tap++) {
            ((MapView) p.top().findViewById(R.id.mmap)).getMap().performMapClick(new LatLng(39.915119, 116.403963));
            p.settle();
        }
        p.tap("选择");
        p.type(R.id.layout_fabu_gongdan_title, title);
        p.type(R.id.layout_fabu_gongdan_price, "1000");
        p.type(R.id.layout_fabu_gongdan_yfk, "200");
        p.tap(R.id.layout_fabu_gongdan_submit);
        p.tap("发布");
    }

    @Test
    public void publishAWorkOrderPayingFromTheBalance() {
        Phone p = Phone.loggedIn();
        p.tap("发布");
        fillForm(p, "客厅电路改造");
        p.tap("确定");
        BiddingTest.payPassword(p, "123456");
        p.top(FabuResultActivity.class);
        assertEquals("4800.00", BackendServer.balance("13800000001"));
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderIsNotPublished() {
        Phone p = Phone.loggedIn();
        p.tap("发布");
        fillForm(p, "客厅电路改造");
        p.tap("支付宝支付");
        p.tap("确定");
        assertTrue(p.texts(), p.texts().contains("支付失败或取消") && p.texts().contains("发布工单"));
        assertEquals("5000.00", BackendServer.balance("13800000001"));
    }

    @Test
    public void dispatchAnOrderToOneProvider() {
        Phone p = OrderHallTest.hall("");
        p.tap("东营市卫生间防水维修");
        p.tap("李师傅");
        p.tap("派单");
        p.top(FabuGongDanPDGTActivity.class);
        assertTrue(p.texts(), p.texts().contains("派单给TA") && p.texts().contains("李师傅"));
        fillForm(p, "热水器线路检修");
        p.tap("确定");
        BiddingTest.payPassword(p, "123456");
        p.top(FabuResultActivity.class);
        assertEquals("4800.00", BackendServer.balance("13800000001"));
    }

    @Test
    public void editAnOpenOrderAndDeleteItsPicture() {
        Phone p = OrderHallTest.hall("");
        p.tap(R.id.layout_woyaojiedan_tab4);
        p.tap("山东省");
        p.tap("济南市");
        p.tap("济南市家庭日常保洁");
        p.tap("修改");
        p.top(EditGongDanActivity.class);
        p.type(R.id.layout_fabu_gongdan_title, "家庭深度保洁");
        // The seed order holds a picture, then a video: the picture's cell comes first.
        p.tap(((ViewGroup) p.view(R.id.gridLayout)).getChildAt(0).findViewById(R.id.iv_close));
        p.tap(R.id.layout_fabu_gongdan_submit);
        p.tap("发布");
        GongdanDetailUngotActivity detail = p.top(GongdanDetailUngotActivity.class);
        assertTrue(p.texts(), p.texts().contains("修改成功") && p.texts().contains("济南市家庭深度保洁"));
        HorizontalGridView files = detail.findViewById(R.id.layout_gongdan_detail_ungot_grid);
        assertEquals(1, files.getAdapter().getCount());
        assertEquals(View.VISIBLE, files.getChildAt(0).findViewById(R.id.flag_video).getVisibility());
        // The order keeps its own region and third-level type: back in the 济南 hall, tagged 日常保洁.
        p.back();
        p.tap(R.id.layout_woyaojiedan_tab4);
        p.tap("山东省");
        p.tap("济南市");
        assertTrue(p.texts(), p.texts().contains("济南市家庭深度保洁 | 实时 | 家政 | 保洁 | 日常保洁"));
    }

    /** An expired order of the seed, from 我 > 我的工单, to the republish form and its confirm dialog. */
    static Phone republish() {
        Phone p = Phone.loggedIn();
        p.tap("我");
        p.tap("我的工单");
        p.tap("济南市旧房墙面翻新");
        p.tap("重新发布");
        p.tap(R.id.layout_fabu_gongdan_submit);
        assertTrue(p.texts(), p.texts().contains("预付款200.00元,包含手续费:2.0元"));
        return p.tap("发布");
    }

    @Test
    public void republishAnExpiredOrderPayingFromTheBalance() {
        Phone p = republish();
        p.tap("确定");
        BiddingTest.payPassword(p, "123456");
        p.tap("确定");
        p.top(GongdanDetailUngotActivity.class);
        assertTrue(p.texts(), p.texts().contains("济南市旧房墙面翻新-重新发布") && p.texts().contains("修改"));
        assertEquals("4800.00", BackendServer.balance("13800000001"));
    }

    @Test
    public void republishByAlipayLeftUnpaidStaysExpired() {
        Phone p = republish();
        p.tap("支付宝支付");
        p.tap("确定");
        p.back();
        p.tap("离开");
        p.top(GongdanDetailUngotActivity.class);
        assertTrue(p.texts(), p.texts().contains("济南市旧房墙面翻新-重新发布") && p.texts().contains("暂无数据 | 重新发布"));
    }

}
