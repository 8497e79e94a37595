/*
 * Shows a picker list whose level field runs 1 (province), 2 (city), 3 (district), with the title
 * and adapter chosen by updateTitleAndAdapter. Back from either the title bar or the system button
 * steps the level down by one and calls loadData. Only from level 1 does back leave the screen.
 * onCreate sets the layout before initViews looks up views, then calls loadData.
 */
package com.briveto.paigong.modules.user;

import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.IDNameListEntity;
import com.briveto.paigong.views.TitleBar;

public class ChooseListActivity extends BaseActivity {

    private TitleBar titleBar;
    private PullToRefreshListView listView;
    private ChooseAreaAdapter adapter;
    private IDNameListEntity provinceList;
    private IDNameListEntity cityList;
    private IDNameListEntity districtList;

    // 1 省份，2 城市，3 地区
    private int level = 1;

    private void initViews(){
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("选择省份");


        listView = (PullToRefreshListView) findViewById(R.id.base_listview);

        titleBar.setBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as onBackPressed: at level 3 a back tap goes to level 2 and reloads;
                // at level 1 it finishes.
                if (level > 1) {
                    level--;
                    loadData();
                } else {
                    finish();
                }

            }
        });

        // Pull to refresh is turned off, so the list behaves as a plain list.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getRefreshableView().setDividerHeight(2);
    }

    private void loadData(){
    }

    private void updateTitleAndAdapter(){
        switch (level) {
            case 1:
                titleBar.setTitle("选择省份");
                break;
            case 2:
                titleBar.setTitle("选择城市");
                break;
            case 3:
                titleBar.setTitle("选择地区");
                break;
        }

        // The adapter's flag is true for levels 1 and 2 and false only at level 3.
        adapter = new ChooseAreaAdapter(this, level != 3);
        listView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the title bar back button, so both back paths step through the levels the same
        // way.
        if (level > 1) {
            level--;
            loadData();
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_choos_list);

        initViews();
        loadData();
    }
}
