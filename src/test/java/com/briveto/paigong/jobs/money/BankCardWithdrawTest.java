package com.briveto.paigong.jobs.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.modules.user.RuzhuDialogActivity;
import com.briveto.paigong.modules.user.TixianActivity;
import com.briveto.paigong.modules.user.YHKListActivity;
import com.briveto.paigong.modules.user.YueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** F4, F5, C13, C14: bank cards, the balance with its records, withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class BankCardWithdrawTest {

    /** The provider lishifu adds a card on 我的银行卡 and is left on the card list. */
    private static Phone providerWithCard() {
        Phone phone = Phone.firstRun().logIn("13800000002", "123456");
        phone.tap("不用").tap("我").scrollTo("我的银行卡").tap("我的银行卡").tap("添加");
        phone.type(R.id.layout_change_yhk_edt, "中国银行").type(R.id.layout_change_yhk_yhzh, "6222021234567890128");
        return phone.tap(R.id.layout_change_yhk_submit).tap("确定");
    }

    @Test
    public void addCardThenWithdraw() {
        Phone phone = providerWithCard();
        phone.top(YHKListActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("中国银行 | * | **** **** **** *** 0128"));
        phone.back().scrollTo("我的余额").tap("我的余额").tap("提现");
        phone.tap(R.id.layout_yue_yhk_layout).tap("中国银行");
        assertTrue(phone.texts(), phone.texts().contains("中国银行(0128)"));
        phone.type(R.id.layout_mineyue_tixian_edt, "100").tap(R.id.layout_mineyue_tixian_btn).tap("提现");
        Money.payPassword(phone, "123456");
        assertTrue(phone.texts(), phone.texts().contains("提现申请已提交，预计24小时内到账。"));
        phone.tap("知道了").top(YueActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("￥ 700.00"));
        assertTrue(phone.texts(), phone.texts().contains("- 100.00"));
        assertEquals("700.00", BackendServer.balance("13800000002"));
    }

    @Test
    public void editThenUnbindCard() {
        Phone phone = providerWithCard();
        phone.tap("中国银行");
        assertTrue(phone.texts(), phone.texts().contains("查看银行卡"));
        phone.type(R.id.layout_change_yhk_edt, "工商银行").tap("保存修改").tap("确定");
        phone.top(YHKListActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("工商银行"));
        phone.tap("工商银行").tap("解绑").tap("确定");
        assertTrue(phone.texts(), phone.texts().contains("暂无银行卡,请先添加"));
    }

    @Test
    public void withdrawalRules() {
        Phone phone = providerWithCard();
        phone.back().scrollTo("我的余额").tap("我的余额").tap("提现");
        phone.type(R.id.layout_mineyue_tixian_edt, "50").tap(R.id.layout_mineyue_tixian_btn);
        assertTrue(phone.texts(), phone.texts().contains("请选择提现银行卡"));
        phone.tap(R.id.layout_yue_yhk_layout).tap("中国银行");
        phone.type(R.id.layout_mineyue_tixian_edt, "29.99").tap(R.id.layout_mineyue_tixian_btn);
        assertTrue(phone.texts(), phone.texts().contains("提现金额不得少于30元"));
        phone.type(R.id.layout_mineyue_tixian_edt, "800.01");
        assertTrue(phone.texts(), phone.texts().contains("输入金额超过可提现余额"));
        assertFalse(phone.view(R.id.layout_mineyue_tixian_btn).isEnabled());
        phone.tap(R.id.layout_mineyue_tixian_edt_all);
        assertFalse(phone.texts(), phone.texts().contains("输入金额超过可提现余额"));
        View submit = phone.view(R.id.layout_mineyue_tixian_btn);
        assertTrue(submit.isEnabled());
        phone.type(R.id.layout_mineyue_tixian_edt, ".");
        assertFalse(submit.isEnabled());
        phone.top(TixianActivity.class);
    }

    @Test
    public void customerWithoutRealNameIsSentToVerification() {
        Phone phone = Phone.loggedIn();
        phone.tap("我").scrollTo("我的银行卡").tap("我的银行卡").tap("添加");
        assertTrue(phone.texts(), phone.texts().contains("您还没有实名认证，请先认证后再绑定银行卡"));
        phone.tap("去认证").top(RuzhuDialogActivity.class);
    }
}
