package com.briveto.paigong.modules.independent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.modules.main.MainActivity;
import com.briveto.paigong.util.ActivityNavigator;

/**
 * Shown after a work order is published: view the order (INTENT_KEY), view the provider it was
 * dispatched to (INTENT_KEY_2, may be empty) or go home. Every choice closes this screen.
 */
public class FabuResultActivity extends BaseActivity {
    String gongdanId;
    String fuwushangId;

    public void FabuResultClick(View v) {
        switch (v.getId()) {
            case R.id.layout_fabu_result_gongdan:
                ActivityNavigator.openGongdanDetailUngot(this, gongdanId);
                break;
            case R.id.layout_fabu_result_fws:
                ActivityNavigator.openFuwushangDetail(this, fuwushangId);
                break;
            case R.id.layout_fabu_result_home:
                MainActivity.launch(this);
                break;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fabu_result);
        gongdanId = getIntent().getStringExtra("INTENT_KEY");
        fuwushangId = getIntent().getStringExtra("INTENT_KEY_2");
        findViewById(R.id.layout_fabu_result_gongdan).setVisibility(TextUtils.isEmpty(gongdanId) ? View.GONE : View.VISIBLE);
        findViewById(R.id.layout_fabu_result_fws).setVisibility(TextUtils.isEmpty(fuwushangId) ? View.GONE : View.VISIBLE);
    }
}
