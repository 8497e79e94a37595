/*
 * Shows a static screen of four grids of picture-and-label tiles under a title bar. onCreate
 * installs the layout, and then initViews looks up the title bar and the four grids, gives each
 * grid its own adapter, and fills each adapter with a fixed list built in code. Nothing is loaded
 * from the network or from saved state. The grids and adapters pair up by number, one to four, and
 * they share no state.
 */
package com.briveto.paigong.modules.shop;

import android.os.Bundle;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.ShopAdListEntity;
import com.briveto.paigong.views.CustomNoScrollGridView;
import com.briveto.paigong.views.TitleBar;

import java.util.ArrayList;

public class ShopAdActivity extends BaseActivity {
    TitleBar titleBar;

    CustomNoScrollGridView gridOne;
    ShopAdAdapter adapterOne;

    CustomNoScrollGridView gridTwo;
    ShopAdAdapter adapterTwo;

    CustomNoScrollGridView gridThree;
    ShopAdAdapter adapterThree;

    CustomNoScrollGridView gridFour;
    ShopAdAdapter adapterFour;

    /**
     * Runs once from onCreate after the layout is set, because every findViewById here would
     * return null before that. Each grid gets its adapter first, and setData then hands each
     * adapter its list.
     */
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("装修攻略");

        gridOne = (CustomNoScrollGridView) findViewById(R.id.layout_shop_ad_grid1);
        gridTwo = (CustomNoScrollGridView) findViewById(R.id.layout_shop_ad_grid2);
        gridThree = (CustomNoScrollGridView) findViewById(R.id.layout_shop_ad_grid3);
        gridFour = (CustomNoScrollGridView) findViewById(R.id.layout_shop_ad_grid4);

        // Four separate adapter instances keep the grids' contents apart; one shared adapter would
        // make all four grids show whichever list was set last.
        adapterOne = new ShopAdAdapter(this);
        adapterTwo = new ShopAdAdapter(this);
        adapterThree = new ShopAdAdapter(this);
        adapterFour = new ShopAdAdapter(this);

        gridOne.setAdapter(adapterOne);
        gridTwo.setAdapter(adapterTwo);
        gridThree.setAdapter(adapterThree);
        gridFour.setAdapter(adapterFour);

        // Each entry pairs a drawable resource id from the mipmap folder with its caption. The
        // four lists hold 8, 7, 12 and 10 entries, and the list order is the only ordering applied
        // to the tiles here.
        ArrayList<ShopAdListEntity> listOne = new ArrayList<>();
        listOne.add(new ShopAdListEntity(R.mipmap.w1_1, "中央空调"));
        listOne.add(new ShopAdListEntity(R.mipmap.w1_2, "新风系统"));
        listOne.add(new ShopAdListEntity(R.mipmap.w1_3, "地暖采暖"));
        listOne.add(new ShopAdListEntity(R.mipmap.w1_4, "楼梯布局及设计"));
        listOne.add(new ShopAdListEntity(R.mipmap.w1_5, "防盗门"));
        listOne.add(new ShopAdListEntity(R.mipmap.w1_6, "阳台窗"));
        listOne.add(new ShopAdListEntity(R.mipmap.w1_7, "供水水管"));
        listOne.add(new ShopAdListEntity(R.mipmap.w1_8, "净水器"));
        adapterOne.setData(listOne);

        ArrayList<ShopAdListEntity> listTwo = new ArrayList<>();
        listTwo.add(new ShopAdListEntity(R.mipmap.w2_1, "瓷砖铺设"));
        listTwo.add(new ShopAdListEntity(R.mipmap.w2_2, "集成吊顶安装"));
        listTwo.add(new ShopAdListEntity(R.mipmap.w2_3, "脱排油烟机"));
        listTwo.add(new ShopAdListEntity(R.mipmap.w2_4, "灶具"));
        listTwo.add(new ShopAdListEntity(R.mipmap.w2_5, "燃气热水器"));
        listTwo.add(new ShopAdListEntity(R.mipmap.w2_6, "厨房水槽"));
        listTwo.add(new ShopAdListEntity(R.mipmap.w2_7, "橱柜"));
        adapterTwo.setData(listTwo);

        ArrayList<ShopAdListEntity> listThree = new ArrayList<>();
        listThree.add(new ShopAdListEntity(R.mipmap.w3_1, "淋浴房"));
        listThree.add(new ShopAdListEntity(R.mipmap.w3_2, "套装木门"));
        listThree.add(new ShopAdListEntity(R.mipmap.w3_3, "厨卫移门"));
        listThree.add(new ShopAdListEntity(R.mipmap.w3_4, "全屋定制家居"));
        listThree.add(new ShopAdListEntity(R.mipmap.w3_5, "浴室柜"));
        listThree.add(new ShopAdListEntity(R.mipmap.w3_6, "阳台洗衣机柜"));
        listThree.add(new ShopAdListEntity(R.mipmap.w3_7, "地板及安装厚度"));
        listThree.add(new ShopAdListEntity(R.mipmap.w3_8, "涂料"));
        listThree.add(new ShopAdListEntity(R.mipmap.w3_9, "硅藻泥"));
        listThree.add(new ShopAdListEntity(R.mipmap.w3_10, "墙纸"));
        listThree.add(new ShopAdListEntity(R.mipmap.w3_11, "家具"));
        listThree.add(new ShopAdListEntity(R.mipmap.w3_12, "沙发床垫"));
        adapterThree.setData(listThree);

        ArrayList<ShopAdListEntity> listFour = new ArrayList<>();
        listFour.add(new ShopAdListEntity(R.mipmap.w4_1, "窗帘"));
        listFour.add(new ShopAdListEntity(R.mipmap.w4_2, "坐便器"));
        listFour.add(new ShopAdListEntity(R.mipmap.w4_3, "龙头花洒"));
        listFour.add(new ShopAdListEntity(R.mipmap.w4_4, "美缝剂"));
        listFour.add(new ShopAdListEntity(R.mipmap.w4_5, "卫浴五金"));
        listFour.add(new ShopAdListEntity(R.mipmap.w4_6, "开关插座"));
        listFour.add(new ShopAdListEntity(R.mipmap.w4_7, "强电箱空气开关"));
        listFour.add(new ShopAdListEntity(R.mipmap.w4_8, "灯具"));
        listFour.add(new ShopAdListEntity(R.mipmap.w4_9, "开荒保洁"));
        listFour.add(new ShopAdListEntity(R.mipmap.w4_10, "甲醛治理"));
        adapterFour.setData(listFour);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be in place before initViews runs, because initViews looks up
        // views by id.
        setContentView(R.layout.layout_shop_ad);
        initViews();
    }
}
