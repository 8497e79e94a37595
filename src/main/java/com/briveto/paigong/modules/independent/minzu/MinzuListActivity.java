package com.briveto.paigong.modules.independent.minzu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.IDEntity;
import com.briveto.paigong.interfaces.IDEntityInterface;
import com.briveto.paigong.views.TitleBar;

import java.util.ArrayList;

import k.d.n.e.a_2;
import k.d.n.e.c_2;

/**
 * Picks one ethnic group (or "不限") from a local list and returns its name as a String under
 * INTENT_ENTITY.
 */
@a_2(R.layout.layout_normal_list)
public class MinzuListActivity extends BaseActivity {

    /** The 55 minorities; 汉族 and 不限 are added by each screen. */
    static final String[] MINORITIES = {"蒙古族", "回族", "藏族", "维吾尔族", "苗族", "彝族", "壮族", "布依族",
            "朝鲜族", "满族", "侗族", "瑶族", "白族", "土家族", "哈尼族", "哈萨克族", "傣族", "黎族", "傈僳族",
            "佤族", "畲族", "高山族", "拉祜族", "水族", "东乡族", "纳西族", "景颇族", "柯尔克孜族", "土族",
            "达斡尔族", "仫佬族", "羌族", "布朗族", "撒拉族", "毛南族", "仡佬族", "锡伯族", "阿昌族", "普米族",
            "塔吉克族", "怒族", "乌孜别克族", "俄罗斯族", "鄂温克族", "德昂族", "保安族", "裕固族", "京族",
            "塔塔尔族", "独龙族", "鄂伦春族", "赫哲族", "门巴族", "珞巴族", "基诺族"};

    @c_2(R.id.layout_normal_list)
    private ListView listView;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MinzuListActivity.class), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("选择民族");

        ArrayList<IDEntity> list = new ArrayList<>();
        list.add(new IDEntity("", "不限"));
        list.add(new IDEntity("", "汉族"));
        for (String name : MINORITIES) {
            list.add(new IDEntity("", name));
        }
        MinzuListAdapter adapter = new MinzuListAdapter(this);
        adapter.setItemClickListener(new IDEntityInterface() {
            @Override
            public void click(IDEntity t) {
                setResult(RESULT_OK, getIntent().putExtra("INTENT_ENTITY", t.content));
                finish();
            }
        });
        listView.setAdapter(adapter);
        adapter.setData(list);
    }
}
