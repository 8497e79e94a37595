package com.briveto.paigong.jobs.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.modules.gongdan.FabuGongDanActivity;
import com.briveto.paigong.modules.independent.FabuResultActivity;
import com.briveto.paigong.modules.independent.MapChooseActivity;
import com.briveto.paigong.modules.independent.PayInputActivityDialog;
import com.briveto.paigong.modules.independent.PayTypeDialogActivity;
import com.briveto.paigong.modules.independent.ProvinceListActivity;
import com.briveto.paigong.modules.main.MainActivity3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The shared pickers and dialogs, each opened by the screen that asks and answering it. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /** The publish form with a category, a place on the map, a title and the amounts filled in. */
    private static Phone publishForm(Phone phone) {
        phone.tap("发布");
        phone.tap("需求分类").tap("装修").tap("水电").tap("水路改造");
        phone.tap("地图选点");
        phone.type(R.id.layout_mapchoose_search, "天安门").settle();
        phone.tap(R.id.layout_location_record_sug_listview, "天安门");
        phone.touch(phone.view(R.id.mmap), 0.5f, 0.5f).tap("选择");
        phone.type(R.id.layout_fabu_gongdan_title, "水管改造");
        phone.type(R.id.layout_fabu_gongdan_price, "100");
        phone.type(R.id.layout_fabu_gongdan_yfk, "20");
        return phone.tap("提交").tap("发布");
    }

    @Test
    public void mapPickReturnsThePlaceToThePublishForm() {
        // Without a fix the map asks for the province and city first.
        Phone phone = Phone.boot();
        System.clearProperty("paigong.lat");
        System.clearProperty("paigong.lng");
        phone.firstStart().logIn("13800000001", "123456").tap("发布").tap("地图选点");
        phone.top(ProvinceListActivity.class);
        phone.tap("北京市").tap("北京市");
        phone.top(MapChooseActivity.class);
        phone.tap(R.id.layout_mapchoose_search_btn);
        phone.type(R.id.layout_mapchoose_search, "天安门").settle();
        phone.tap(R.id.layout_location_record_sug_listview, "天安门");
        phone.touch(phone.view(R.id.mmap), 0.5f, 0.8f);
        assertTrue(phone.texts(), phone.texts().contains("(距您0米)北京市北京市东城区天安门附近"));
        phone.tap("点错了").touch(phone.view(R.id.mmap), 0.5f, 0.5f);
        assertTrue(phone.texts(), phone.texts().contains("是否确定选择 (距您0米)北京市北京市东城区天安门"));
        phone.tap("选择");
        phone.top(FabuGongDanActivity.class);
        String texts = phone.texts();
        assertTrue(texts, texts.contains("| 北京市北京市东城区天安门 |") && texts.contains("| 北京市北京市 |"));
    }

    @Test
    public void regionPickWalksDownToTheDistrictAndBackUp() {
        Phone phone = Phone.loggedIn().tap("发布").tap(R.id.layout_fabu_gongdan_city_layout);
        phone.tap("山东省");
        assertTrue(phone.texts(), phone.texts().contains("济南市 | 青岛市 | 东营市"));
        phone.back();
        phone.top(ProvinceListActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("山东省 | 北京市 | 广东省"));
        phone.tap("山东省").tap("东营市").tap("东营区");
        phone.top(FabuGongDanActivity.class);
        assertEquals("山东省东营市东营区", ((android.widget.TextView) phone.view(R.id.layout_fabu_gongdan_city)).getText().toString());
    }

    @Test
    public void categoryPickReturnsThreeLevelsAndAllChangesNothing() {
        Phone phone = Phone.loggedIn().tap("发布").tap("需求分类");
        phone.tap("全部");
        phone.top(FabuGongDanActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("需求分类 | 工种"));
        phone.tap("需求分类").tap("装修").tap("水电");
        assertTrue(phone.texts(), phone.texts().contains("水路改造 | 电路布线"));
        phone.tap("水路改造");
        phone.top(FabuGongDanActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("需求分类 | 装修/水电 | 工种"));
    }

    @Test
    public void payTypeAndPayPasswordCarryThePaymentThrough() {
        Phone phone = Phone.loggedIn();
        double before = Double.parseDouble(BackendServer.balance("13800000001"));
        publishForm(phone);
        phone.top(PayTypeDialogActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("当前余额:￥" + BackendServer.balance("13800000001")));
        assertTrue(((CheckBox) phone.view(R.id.layout_pay_confirm_yue_checkbox)).isChecked());
        phone.tap(R.id.layout_pay_confirm_ok);
        phone.top(PayInputActivityDialog.class);
        assertTrue(phone.texts(), phone.texts().contains("发布工单预付款 | ￥20"));
        for (String digit : "123456".split("")) {
            phone.tap(digit);
        }
        phone.top(FabuResultActivity.class);
        assertEquals(before - 20, Double.parseDouble(BackendServer.balance("13800000001")), 0.001);
    }

    @Test
    public void payTypeRefusesTheBalanceWhenItIsTooSmall() {
        Phone phone = Phone.firstRun().logIn("13800000004", "123456");
        String lastCharge = BackendServer.lastChargeNo();
        publishForm(phone);
        assertTrue(phone.texts(), phone.texts().contains("余额不足,当前余额:￥0.00"));
        phone.tap("余额支付");
        assertEquals("余额不足,无法选用余额支付", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) phone.view(R.id.layout_pay_confirm_yue_checkbox)).isChecked());
        assertTrue(((CheckBox) phone.view(R.id.layout_pay_confirm_wechat_checkbox)).isChecked());
        phone.tap("支付宝支付").tap(R.id.layout_pay_confirm_ok);
        assertNotEquals("the form asks for an Alipay charge", lastCharge, BackendServer.lastChargeNo());
    }

    @Test
    public void ethnicityPickShowsInTheWorkerFilter() {
        Phone phone = Phone.loggedIn().tap("找人").tap("筛选").frames(500);
        phone.tap(R.id.layout_drawer_sort_mz);
        phone.tap("回族").tap("汉族").tap("确定");
        phone.top(MainActivity3.class);
        assertEquals("汉族,回族", ((android.widget.TextView) phone.view(R.id.layout_drawer_sort_mz)).getText().toString());
        phone.tap(R.id.layout_drawer_sort_mz).tap("不限").tap("确定");
        assertEquals("不限", ((android.widget.TextView) phone.view(R.id.layout_drawer_sort_mz)).getText().toString());
    }
}
