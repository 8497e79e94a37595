package com.briveto.paigong.modules.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.modules.main.MainActivity;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.views.TitleBar;

/**
 * 支付结果: shown after a successful payment. INTENT_KEY is "1" for a mall order, which can then
 * be looked up, and "0" for other payments (recharge, work-order fee).
 */
public class PayResultActivity extends BaseActivity implements View.OnClickListener {

    String payType;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_result_order:
                ActivityNavigator.openShopOrderList(this, "0");
                break;
            case R.id.pay_result_home:
                MainActivity.launch(this);
                break;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        payType = getIntent().getStringExtra("INTENT_KEY");
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("支付结果");
        ((TextView) findViewById(R.id.pay_result_tv)).setText("支付成功");
        View orderButton = findViewById(R.id.pay_result_order);
        orderButton.setVisibility("1".equals(payType) ? View.VISIBLE : View.GONE);
        orderButton.setOnClickListener(this);
        View homeButton = findViewById(R.id.pay_result_home);
        homeButton.setVisibility(View.VISIBLE);
        homeButton.setOnClickListener(this);
    }
}
