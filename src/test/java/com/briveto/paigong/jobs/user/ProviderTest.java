package com.briveto.paigong.jobs.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.modules.user.JiedanInfoActivity;
import com.briveto.paigong.modules.user.RuzhuBusinessActivity;
import com.briveto.paigong.modules.user.RuzhuPersonActicity;
import com.briveto.paigong.modules.user.UserInfoHomeActivity;
import com.briveto.paigong.preference.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Provider onboarding (入驻) and a provider's own 接单信息; the ID-card OCR licence is refused. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    /** A customer opens onboarding the way the "我" tab offers it. */
    private static Phone onboarding(String kind) {
        Phone phone = Phone.loggedIn().tap("我");
        return phone.scrollTo("我的收款码").tap("我的收款码").tap("去认证").tap(kind);
    }

    private static void pickCity(Phone phone) {
        phone.tap("山东省").tap("东营市").tap("东营区");
    }

    @Test
    public void personalOnboardingStopsAtTheIdCardWhoseOcrIsRefused() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Phone phone = onboarding("个人入驻");
        phone.top(RuzhuPersonActicity.class);
        phone.type(R.id.layout_register_edt_name, "张师傅").type(R.id.layout_register_edt_gongling, "5")
                .type(R.id.layout_register_edt_fuwushang, "水电维修");
        phone.tap("服务类别").tap("装修").tap("水电").tap("确定").tap("保存并离开");
        pickCity(phone.tap("所在城市"));
        phone.scrollTo("详细地址").type(R.id.layout_register_edt_address, "西四路1号").type(R.id.layout_register_real_age, "30");
        phone.scrollTo("性别").tap("性别").tapRow("男");
        pickCity(phone.scrollTo("籍贯").tap("籍贯"));
        phone.scrollTo("提交").tap("提交");
        assertEquals("请上传身份证信息!", ShadowToast.getTextOfLatestToast());

        phone.scrollTo("身份证正面").tap(R.id.layout_register_person_sfz1).tap("图库");
        phone.answerOutside(Activity.RESULT_OK, new Intent().setData(AccountTest.picture(phone))).tap("确定");
        assertTrue(phone.texts(), phone.texts().contains("OCR licence was refused"));
        phone.tap("知道").scrollTo("提交").tap("提交");
        assertEquals("请上传身份证信息!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void businessOnboardingNeedsTheIdCardToo() {
        Phone phone = onboarding("企业入驻");
        phone.top(RuzhuBusinessActivity.class);
        phone.type(R.id.layout_ruzhu_business_edt_businessname, "宏发装饰").type(R.id.layout_ruzhu_business_edt_name, "张三")
                .type(R.id.layout_ruzhu_business_edt_phone, "13800000001").type(R.id.layout_ruzhu_business_edt_fuwushang, "家装");
        pickCity(phone.scrollTo("所在城市").tap("所在城市"));
        phone.scrollTo("详细地址").type(R.id.layout_ruzhu_business_edt_address, "府前大街2号");
        phone.tap("地图定位").press(R.id.mmap).tap("选择");
        phone.scrollTo("提交").tap("提交");
        assertEquals("请上传身份证信息!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void providerEditsHisOrderTakingInfo() {
        Phone phone = Phone.firstRun().logIn("lishifu", "123456").tap("我").tap(R.id.layout_fragment_wode_tx).tap("接单信息");
        phone.top(JiedanInfoActivity.class);
        phone.type(R.id.layout_register_edt_fuwushang, "水电防水十年");
        // he places the shop on the map, away from the city he browses; the first press only
        // closes the region's suggestions
        phone.tap(R.id.layout_register_latlng_choose).press(R.id.mmap, 30, 30).press(R.id.mmap, 30, 30).tap("选择");
        phone.top(JiedanInfoActivity.class);
        // the phone then has no position, so no position upload replaces the point he saves
        System.clearProperty("paigong.lat");
        phone.scrollTo("保存修改").tap("保存修改");
        assertEquals("更新成功!", ShadowToast.getTextOfLatestToast());
        assertNotEquals("the map point is kept", AppPreferences.getInstance().getLocationChose().lat,
                BackendServer.edit("shops", "1", null, null).get("weidu"));
        phone.top(UserInfoHomeActivity.class);
        phone.tap("接单信息");
        assertTrue(phone.texts(), phone.texts().contains("水电防水十年"));
    }

    @Test
    public void mallShopEditsItsInfoOnTheBusinessForm() throws InterruptedException {
        Phone phone = Phone.firstRun().logIn("zhugeshangcheng", "123456").tap("我");
        // A shop's position is uploaded 2 s after a screen shows, at most once in 3 s of real time.
        // The owner stays a moment, so opening his page uploads it before the form loads.
        Thread.sleep(3100);
        phone.tap(R.id.layout_fragment_wode_tx).tap("接单信息");
        phone.top(RuzhuBusinessActivity.class);
        // The upload put the located region in and a street without a detail part.
        assertTrue(phone.texts(), phone.texts().contains("商家信息") && phone.texts().contains("筑阁建材商行")
                && phone.texts().contains("北京市北京市东城区"));
        assertEquals("", phone.<EditText>view(R.id.layout_ruzhu_business_edt_address).getText().toString());
        assertEquals("", phone.<TextView>view(R.id.layout_ruzhu_business_latlng_tv).getText().toString());
        // Then the phone has no position, so no later upload replaces what he saves.
        System.clearProperty("paigong.lat");
        // The stored coordinates stand, so he saves without picking the map.
        phone.type(R.id.layout_ruzhu_business_edt_fuwushang, "建材批发");
        phone.scrollTo("详细地址").type(R.id.layout_ruzhu_business_edt_address, "建材城二期12号");
        phone.scrollTo("提交").tap("提交").tap("确定");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        phone.top(UserInfoHomeActivity.class);
        phone.tap("接单信息");
        assertTrue(phone.texts(), phone.texts().contains("建材批发") && phone.texts().contains("北京市北京市东城区"));
        assertEquals("建材城二期12号", phone.<EditText>view(R.id.layout_ruzhu_business_edt_address).getText().toString());
        assertEquals("", phone.<TextView>view(R.id.layout_ruzhu_business_latlng_tv).getText().toString());
    }
}
