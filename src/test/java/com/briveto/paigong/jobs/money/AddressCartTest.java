package com.briveto.paigong.jobs.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.modules.main.GWCActivity;
import com.briveto.paigong.modules.order.SHGOrderConfirmActivity;
import com.briveto.paigong.modules.user.AddressEditActivity;
import com.briveto.paigong.modules.user.AddressManageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** G1-G3: delivery addresses and the shopping cart. */
@RunWith(RobolectricTestRunner.class)
public class AddressCartTest {

    @Test
    public void addEditAndDeleteAddress() {
        Phone phone = Phone.loggedIn();
        phone.tap("我").scrollTo("收货地址管理").tap("收货地址管理").tap("新增收货地址");
        phone.type(R.id.layout_address_edit_name, "王小二").type(R.id.layout_address_edit_phone, "13900000009");
        phone.tap("所在地区").tap("山东省").tap("济南市").tap("历下区");
        phone.type(R.id.layout_address_edit_address_edt, "解放路1号").tap("设为默认").tap("保存添加").wait(3000);
        phone.top(AddressManageListActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("王小二 | 13900000009 | 山东省济南市历下区解放路1号"));

        // an edit that keeps the region; the new address came back as the default
        phone.tap("王小二");
        assertTrue(phone.<CheckBox>view(R.id.layout_address_edit_setdefault_checkbox).isChecked());
        phone.type(R.id.layout_address_edit_name, "王小三").tap("保存").wait(3000);
        phone.top(AddressManageListActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("王小三 | 13900000009 | 山东省济南市历下区解放路1号"));

        phone.tap("王小三").tap("删除收货地址").tap("删除").tap("确定");
        phone.top(AddressManageListActivity.class);
        assertFalse(phone.texts(), phone.texts().contains("王小三"));
        assertTrue(phone.texts(), phone.texts().contains("张三"));
        // opened for an edit without an address, the screen says so and closes
        phone.open(new Intent(phone.app, AddressEditActivity.class));
        assertEquals("数据错误！", ShadowToast.getTextOfLatestToast());
        phone.top(AddressManageListActivity.class);
    }

    @Test
    public void cartCountsAndChecksOut() {
        Phone phone = Phone.loggedIn();
        phone.tap("筑阁商城").tap("仿古地砖600x600").tap("加入购物车").tap("米黄").tap("600x600").tap("确定");
        assertTrue(phone.texts(), phone.texts().contains("已成功加入购物车"));
        phone.back().back().tap("我").tap("购物车").top(GWCActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("仿古地砖600x600 | 删除 | 米黄,600x600 | 45.00 | - | 1 | +"));
        phone.tap("+");
        assertTrue(phone.texts(), phone.texts().contains("合计: | 90.0"));
        phone.back().tap("购物车");
        assertTrue("the server keeps the count\n" + phone.texts(), phone.texts().contains("- | 2 | +"));
        phone.tap("结算").top(SHGOrderConfirmActivity.class);
        assertTrue(phone.texts(), phone.texts().contains("x2"));
        phone.back().tap("删除").tap("移除");
        assertTrue(phone.texts(), phone.texts().contains("购物车空空如也"));
    }
}
