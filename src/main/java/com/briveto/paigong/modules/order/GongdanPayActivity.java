/*
 * Confirms a work-order payment: onCreate inflates the layout, caches its views, then sets the
 * title. Clicks from the layout rows go through GongdanPayClick, which turns a row into a payment
 * index for selectPayType or, for the pay button, opens the pay-result screen. The three
 * checkboxes are kept mutually exclusive by code rather than by a radio group.
 */
package com.briveto.paigong.modules.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.views.TitleBar;

/**
 * 工单支付界面
 */

public class GongdanPayActivity extends BaseActivity {
    TitleBar titleBar;

    private TextView contentText;
    private TextView categoryText;
    private TextView priceText;
    private CheckBox wechatCheckBox;
    private CheckBox alipayCheckBox;
    private CheckBox balanceCheckBox;
    private TextView moreMoneyText;
    private TextView cancelText;
    private Button payButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gongdanpay);
        initView();
        initTitle();
    }

    private void initTitle() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("确认订单");
    }

    /**
     * Must run after setContentView, since every lookup searches the inflated layout; the content,
     * category, price, extra-money and cancel views are cached but not written in this class.
     */
    private void initView() {
        contentText = (TextView)findViewById(R.id.layout_gongdanpay_gongdan_content);
        categoryText = (TextView)findViewById(R.id.layout_gongdanpay_gongdan_fenlei);
        priceText = (TextView)findViewById(R.id.layout_gongdanpay_gongdan_price);

        wechatCheckBox = (CheckBox)findViewById(R.id.layout_pay_confirm_wechat_checkbox);
        alipayCheckBox = (CheckBox)findViewById(R.id.layout_pay_confirm_alipay_checkbox);
        balanceCheckBox = (CheckBox)findViewById(R.id.layout_pay_confirm_yue_checkbox);

        moreMoneyText = (TextView)findViewById(R.id.layout_pay_confirm_money_more);
        cancelText = (TextView)findViewById(R.id.layout_pay_confirm_cancel);
        payButton = (Button) findViewById(R.id.layout_pay_confirm_pay);
    }

    /**
     * Public with a single View parameter, the form Android requires for a handler named in a
     * layout's onClick attribute; the ids matched are the row containers, not the checkboxes
     * themselves, and unlisted ids are ignored.
     */
    public void GongdanPayClick (View view){
        switch(view.getId()) {
            case R.id.layout_pay_confirm_wechat:
                selectPayType(0);
                break;
            case R.id.layout_pay_confirm_alipay:
                selectPayType(1);
                break;
            case R.id.layout_pay_confirm_yue:
                selectPayType(2);
                break;
            // Opens the pay result with the fixed argument "1", independent of which checkbox is
            // checked.
            case R.id.layout_pay_confirm_pay:
                ActivityNavigator.openPayResult(GongdanPayActivity.this, "1");
                break;
        }
    }

    // 选择支付方式
    private void selectPayType(int index) {
        // Each case sets all three boxes so exactly one stays checked; for example index 1 leaves
        // only Alipay checked, and an index outside 0–2 changes nothing.
        switch (index){
            case 0:
                wechatCheckBox.setChecked(true);
                alipayCheckBox.setChecked(false);
                balanceCheckBox.setChecked(false);
                break;
            case 1:
                wechatCheckBox.setChecked(false);
                alipayCheckBox.setChecked(true);
                balanceCheckBox.setChecked(false);
                break;
            case 2:
                wechatCheckBox.setChecked(false);
                alipayCheckBox.setChecked(false);
                balanceCheckBox.setChecked(true);
                break;
        }
    }
}
