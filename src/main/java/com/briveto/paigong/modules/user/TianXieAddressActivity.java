/*
 * Screen for entering an address: onCreate inflates the layout, then initView binds the title bar,
 * the province/city/district selector row with its label, and the detailed-address field.
 * checkAddress trims the detailed address and shows a prompt toast when it is empty. It returns
 * nothing, so it cannot stop whatever step runs after it.
 */
package com.briveto.paigong.modules.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.views.TitleBar;

/**
 * 填写地址信息
 */

public class TianXieAddressActivity extends BaseActivity {


    /**
     * 标题
     */
    private TitleBar titleBar;

    /**
     * 省 市 区 select
     */
    private TextView cityText;

    private LinearLayout cityLayout;
    /**
     * 详细地址
     */
    private EditText addressEdit;

    /**
     * Because of the trim, whitespace-only input counts as empty; for example "   " shows the
     * toast.
     */
    private void checkAddress(){
        String address = addressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请输入您的详细地址", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run after setContentView, since each lookup searches the inflated layout; onCreate
     * calls them in that order.
     */
    private void initView(){
        titleBar = findViewById(R.id.title_bar);
        cityText = findViewById(R.id.layout_tianxie_address_city_tv);
        cityLayout = findViewById(R.id.layout_tianxie_address_city);
        addressEdit = findViewById(R.id.layout_tianxie_address_edt);
    }
    public void TianXieAddressClick(View view){
        view.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tianxie_address);
        initView();
    }
}
