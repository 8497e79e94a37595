package com.briveto.paigong.jobs.shop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briveto.paigong.Phone;
import com.briveto.paigong.R;
import com.briveto.paigong.modules.baojia.WoYaoJieDanActivity;
import com.briveto.paigong.modules.fenlei.FenleiChildHubActivity;
import com.briveto.paigong.modules.fenlei.FenleiFWSChildHubActivity;
import com.briveto.paigong.modules.fenlei.FenleiFWSHubActivity;
import com.briveto.paigong.modules.fenlei.FenleiHubActivity;
import com.briveto.paigong.modules.fenlei.two.FenleiNewListActivity2;
import com.briveto.paigong.modules.fuwushang.FuWuShangListActivity;
import com.briveto.paigong.modules.user.RuzhuPersonActicity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Service categories: open work orders and workers by category, and picking up to three categories. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest extends Dongying {

    private static void assertShows(Phone phone, String text, boolean shown) {
        assertTrue((shown ? "missing " : "shown ") + text + ":\n" + phone.texts(), phone.texts().contains(text) == shown);
    }

    /** The home screen with the category icons (MainActivity3's FragmentHome). */
    private static Phone homeWithIcons() {
        return Phone.firstRun();
    }

    @Test
    public void workOrdersByCategoryNarrowDownToAThirdLevelAndListAll() {
        Phone phone = homeWithIcons().tap("装修");
        phone.top(FenleiHubActivity.class);
        assertShows(phone, "东营市卫生间防水维修", true);
        assertShows(phone, "招钢筋绑扎工5人", false);
        phone.tapRow(R.id.layout_fenlei_hub_listview_left, "泥瓦").tap("子类").frames(0);
        phone.tapRow(R.id.layout_fenlei_hub_cehua_listview, "防水");
        phone.top(FenleiChildHubActivity.class);
        assertShows(phone, "东营市卫生间防水维修", true);
        phone.tap("查看全部").top(WoYaoJieDanActivity.class);
        assertShows(phone, "东营市卫生间防水维修", true);
    }

    @Test
    public void workersByCategoryOpenTheWorkerListForTheCategory() {
        Phone phone = homeWithIcons().tap("装修").tap("工人");
        phone.top(FenleiFWSHubActivity.class);
        assertShows(phone, "李师傅", true);
        assertShows(phone, "东营宏达建筑工程有限公司", false);
        phone.tapRow(R.id.layout_fenlei_hub_listview_left, "泥瓦").tap("子类").frames(0);
        phone.tapRow(R.id.layout_fenlei_hub_cehua_listview, "防水");
        phone.top(FenleiFWSChildHubActivity.class);
        assertShows(phone, "李师傅", true);
        phone.tap("查看全部").top(FuWuShangListActivity.class);
        assertShows(phone, "防水 | 清空", true);
        assertShows(phone, "李师傅", true);
        assertShows(phone, "东营宏达建筑工程有限公司", false);
        phone.back().back().tap("查看全部").top(FuWuShangListActivity.class);
        assertShows(phone, "泥瓦 | 清空", true);
        assertShows(phone, "李师傅", true);
    }

    @Test
    public void registrationPicksAtMostThreeCategories() {
        Phone phone = Phone.loggedIn().tap("筑阁商城").tap(R.id.layout_shop_hub_ruzhu_enter).tap(R.id.layout_ruzhu_dialog_person);
        phone.top(RuzhuPersonActicity.class);
        phone.tap(R.id.layout_register_type_choose).top(FenleiNewListActivity2.class);
        phone.tap("装修").tap("水电").tap("泥瓦").tap("建筑").tap("钢筋");
        assertShows(phone, "当前已选择:水电 / 泥瓦 / 钢筋 /", true);
        phone.tap("木工");
        assertShows(phone, "最多可选择三种分类!", true);
        phone.tap("知道了").tap("保存").tap("保存并离开").top(RuzhuPersonActicity.class);
        assertShows(phone, "水电", true);
        assertShows(phone, "木工", false);
    }
}
