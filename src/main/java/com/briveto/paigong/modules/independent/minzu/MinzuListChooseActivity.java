package com.briveto.paigong.modules.independent.minzu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.FenleiListEntity;
import com.briveto.paigong.entity.MZSaveEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.views.TitleBar;

import java.util.ArrayList;

/**
 * Multi-choice ethnic filter: 不限 / 汉族 / 少数民族, the last one opening the 55 minorities. The
 * choice is kept in AppPreferences (MZSaveEntity) and returned as a comma-joined String under
 * INTENT_ENTITY ("不限" when nothing is ticked).
 */
public class MinzuListChooseActivity extends BaseActivity {

    ArrayList<FenleiListEntity> list;
    MinzuAdapter adapter;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MinzuListChooseActivity.class), requestCode);
    }

    private void loadList() {
        list = AppPreferences.getInstance().getMzSave().getList();
        if (list == null || list.size() < 3) {
            list = new ArrayList<>();
            list.add(new FenleiListEntity("", "不限", true));
            list.add(new FenleiListEntity("", "汉族", false));
            list.add(new FenleiListEntity("", "少数民族", false));
            for (String name : MinzuListActivity.MINORITIES) {
                list.add(new FenleiListEntity("", name, false));
            }
        }
    }

    /**
     * name is a row title, a minority's name, or "少数民族all" from the minorities' tick area.
     */
    private void onItemClick(String name) {
        FenleiListEntity minorities = list.get(2);
        if ("不限".equals(name)) {
            for (FenleiListEntity entity : list) {
                entity.isChecked = false;
            }
        } else if ("少数民族".equals(name)) {
            minorities.isOpen = !minorities.isOpen;
        } else if ("少数民族all".equals(name)) {
            boolean checked = !minorities.isChecked;
            for (int i = 2; i < list.size(); i++) {
                list.get(i).isChecked = checked;
            }
        } else {
            for (int i = 1; i < list.size(); i++) {
                if (i != 2 && list.get(i).type_name.equals(name)) {
                    list.get(i).isChecked = !list.get(i).isChecked;
                }
            }
            boolean allMinorities = true;
            for (int i = 3; i < list.size(); i++) {
                allMinorities &= list.get(i).isChecked;
            }
            minorities.isChecked = allMinorities;
        }
        list.get(0).isChecked = TextUtils.isEmpty(checkedNames());
        adapter.notifyDataSetChanged();
    }

    private String checkedNames() {
        StringBuilder names = new StringBuilder();
        for (int i = 1; i < list.size(); i++) {
            if (i != 2 && list.get(i).isChecked) {
                names.append(names.length() == 0 ? "" : ",").append(list.get(i).type_name);
            }
        }
        return names.toString();
    }

    private void confirm() {
        AppPreferences.getInstance().saveMzSave(new MZSaveEntity(list));
        String names = checkedNames();
        setResult(RESULT_OK, getIntent().putExtra("INTENT_ENTITY", TextUtils.isEmpty(names) ? "不限" : names));
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_minzu_choose);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("选择民族");
        titleBar.setRightBtnText("确定");
        titleBar.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        loadList();
        adapter = new MinzuAdapter(this, new NormalStringInterface() {
            @Override
            public void click(String name) {
                onItemClick(name);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.layout_minzu_choose_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setData(list);
    }
}
