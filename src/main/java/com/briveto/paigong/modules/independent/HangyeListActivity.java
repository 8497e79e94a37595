/*
 * Shows a list whose row taps return the chosen IDEntity to the calling screen. onCreate sets the
 * title bar text, then builds HangyeListAdapter with a click callback and attaches it to the list
 * view named in the field annotation. The callback sets RESULT_OK with the tapped entity and
 * closes the screen.
 */
package com.briveto.paigong.modules.independent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.IDEntity;
import com.briveto.paigong.interfaces.IDEntityInterface;
import com.briveto.paigong.views.TitleBar;
import k.d.n.e.a_2;
import k.d.n.e.c_2;

@a_2(R.layout.layout_hangyelist)
public class HangyeListActivity extends BaseActivity {

    @c_2(R.id.layout_normal_list)
    private ListView              listView;

    HangyeListAdapter             adapter;

    @Override
    protected void onCreate(
            @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initViews();
    }

    private void loadData() {}

    private void initTitle() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("选择行业");
    }

    private void initViews() {
        adapter = new HangyeListAdapter(this);
        adapter.setCallBack(new IDEntityInterface() {

            @Override
            public void click(IDEntity t) {
                // The entity is added to the launching intent under "INTENT_ENTITY", so the caller
                // reads it from the result data in onActivityResult.
                setResult(RESULT_OK, getIntent().putExtra("INTENT_ENTITY", t));
                finish();
            }

        });
        listView.setAdapter(adapter);
        loadData();
    }

}
