/*
 * Shows one requirement, passed in as an XQDetailEntity, and lets the user enter a quote price and
 * details for it. Pressing submit checks that the price is not empty and asks for confirmation.
 * Confirming opens a separate check screen for a result, and submitBaojia sends the quote only
 * when that screen returns RESULT_OK with request code 101. The entity loaded in initView is read
 * by both the dialog step and the network request, so initView has to run in onCreate before any
 * click. A successful reply closes the screen; a failed one leaves the form filled in.
 */
package com.briveto.paigong.modules.baojia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.XQDetailEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

/**
 * 报价竞标
 *
 */
public class BaojiaJingbiaoActivity extends BaseActivity {

    TitleBar titleBar;
    private TextView titleView;
    private TextView contentView;
    private TextView categoryView;
    private TextView priceView;
    private EditText priceInput;
    private EditText detailInput;
    /**
     * Requirement being quoted; it is set once in initView and read for its id when confirming,
     * and for its id and pub_uid when submitting.
     */
    XQDetailEntity entity;

    /**
     * Runs from the submit button; an empty or all-space price stops here with a toast, before any
     * dialog is shown.
     */
    private void confirmSubmit() {
        String price = priceInput.getText().toString().trim();

        if (TextUtils.isEmpty(price)) {
            Toast.makeText(this, "请输入报价（元）", Toast.LENGTH_SHORT).show();
            return;
        }

        String detail = detailInput.getText().toString().trim();

        // "提交" opens the requirement check; "点错了" has no listener and just closes the
        // dialog. The text warns that each order takes one quote, which cannot be edited
        // afterwards.
        DialogUtils.showCustomDialog(this, "确定提交报价信息吗?<br/>" + "每个工单只可报价一次," + "且报价提交后不可修改", "提交", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The requirement is checked and confirmed first; its RESULT_OK (101) submits.
                ActivityNavigator.openBaojiaConfirmForResult(BaojiaJingbiaoActivity.this, entity.id);
            }
        }, "点错了", null, true);

    }

    private void submitBaojia() {

        // Reached from onActivityResult once the requirement check confirms; the price is read
        // and checked again here.
        String price = priceInput.getText().toString().trim();

        if (TextUtils.isEmpty(price)) {
            Toast.makeText(this, "请输入报价（元）", Toast.LENGTH_SHORT).show();
            return;
        }

        String detail = detailInput.getText().toString().trim();
        // The progress dialog stays up until the reply arrives and is dismissed inside the
        // callback.
        DialogUtils.showDefaultProgress(this);


        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildAddFeedActionRequest(
                        entity.id
                        , entity.pub_uid
                        , price
                        , detail),
                new NormalStringInterface() {
                    @Override
                    public void click(String result) {

                        Base base = GsonUtils.createGson().fromJson(result, Base.class);
                        DialogUtils.dismissProgress();

                        // The server's info text is shown for both success and failure; only
                        // success finishes the activity, so a rejected quote keeps the entered
                        // values for another try.
                        toast(base.info);
                        if (base.success()) {
                            finish();
                        }
                    }
                }
        );

    }


    private void initView() {
        // Requires extras holding an XQDetailEntity under INTENT_KEY; with no extras bundle
        // getExtras() returns null and this line throws, and an object of another type fails the
        // cast.
        entity = (XQDetailEntity) getIntent().getExtras().get("INTENT_KEY");
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("报价竞标");

        titleView = (TextView) findViewById(R.id.layout_baojiajingbiao_title);
        contentView = (TextView) findViewById(R.id.layout_baojiajingbiao_content);
        categoryView = (TextView) findViewById(R.id.layout_baojiajingbiao_fenlei);
        priceView = (TextView) findViewById(R.id.layout_baojiajingbiao_price);
        priceInput = (EditText) findViewById(R.id.layout_baojiajingbiao_baojia_price);
        detailInput = (EditText) findViewById(R.id.layout_baojiajingbiao_baojia_xxxq);

        titleView.setText(entity.need_name);
        contentView.setText(entity.detail);
        // Both category names are joined with a comma; through string concatenation, a null name
        // prints as the text null.
        categoryView.setText(entity.need_type_name + "," + entity.need_type_name2);
        priceView.setText("￥ " + entity.price);

    }

    /**
     * Only the submit id is handled; any other view passed in does nothing.
     */
    public void BaojiajingbiaoClick(View view) {
        switch (view.getId()) {
            case R.id.layout_baojiajingbiao_submit:
                confirmSubmit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_baojiajingbiao);

        initView();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled check or any other request code leaves the form untouched and sends nothing.
        if (resultCode == RESULT_OK && requestCode == 101) {
            submitBaojia();
        }
    }
}
