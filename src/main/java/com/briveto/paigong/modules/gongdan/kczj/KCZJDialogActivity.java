/*
 * A dialog-styled screen for filing an addition (addMode true) or a deduction against an order
 * passed in through start. The user enters an amount and a reason and may add pictures in the
 * inherited file grid. submit checks the fields, asks for confirmation, then posts the request and
 * closes the screen on success. In deduction mode, a text watcher caps the amount at 80% of the
 * order price while it is being typed.
 */
package com.briveto.paigong.modules.gongdan.kczj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvoza.cropview.cropper.CropManager;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseDoubleFileSubmitActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.GongdanDetailGotEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.AlertHelper;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;

import e.h.b.d.a_2;

public class KCZJDialogActivity extends BaseDoubleFileSubmitActivity implements View.OnClickListener {
    private RelativeLayout dialogLayout;
    private View backView;
    private RelativeLayout closeLayout;
    private TextView titleText;
    private EditText moneyEdit;
    private EditText reasonEdit;
    private Button cancelButton;
    private Button confirmButton;
    /**
     * Read from INTENT_KEY in initView; false means deduction.
     */
    boolean addMode = false;
    /**
     * Read from INTENT_KEY_2. It supplies the price cap, the two uids and the order id.
     */
    GongdanDetailGotEntity gongdanDetail;

    private void submit() {
        // The amount is sent as the trimmed text. Apart from the deduction cap, no numeric check
        // is made here.
        final String money = moneyEdit.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            Toast.makeText(this, "请填写追加金额", Toast.LENGTH_SHORT).show();
            return;
        }

        final String reason = reasonEdit.getText().toString().trim();

        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(this, "请填写追加理由", Toast.LENGTH_SHORT).show();
            return;
        }
        // Guards the uid and id reads inside the confirm callback below.
        if (gongdanDetail == null) {
            toast("信息有误请退出重试!");
            return;
        }

        AlertHelper.showConfirmDialog(this, "确定提交信息吗?一经提交不可修改", "提交", new a_2() {
            @Override
            public void onBtnClick() {
                DialogUtils.showDefaultProgress(KCZJDialogActivity.this);

                // Worked example: for an addition, buyerUid is shop_uid and needUid is need_uid,
                // with type "1". For a deduction, the two uids are swapped and the type is "2".
                String buyerUid = addMode ? gongdanDetail.shop_uid : gongdanDetail.need_uid;
                String needUid = addMode ? gongdanDetail.need_uid : gongdanDetail.shop_uid;
                NetworkRequester.getInstance().postRequestWithErrorToastNoActivity(
                        RequestFactory.buildTiaozhengRequest(reason, money, addMode ? 1 + "" : 2 + "",
                                buyerUid, needUid, gongdanDetail.id, getListAdd()), new NormalStringInterface() {
                    @Override
                    public void click(String response) {
                        DialogUtils.dismissProgress();

                        Base base = GsonUtils.createGson().fromJson(response, Base.class);

                        toast(base.message());

                        // The reply is toasted either way; on failure the screen stays open so the
                        // user can edit and retry.
                        if (base.success()) {
                            finish();
                        }
                    }
                });
            }
        }, false);


    }

    /**
     * Passes the mode and the order detail under the keys that initView reads.
     */
    public static void start(Activity activity, boolean addMode, GongdanDetailGotEntity detail) {
        Intent intent = new Intent(activity, KCZJDialogActivity.class);
        intent.putExtra("INTENT_KEY", addMode);
        intent.putExtra("INTENT_KEY_2", detail);
        activity.startActivity(intent);
    }

    private void initView() {
        backView = findViewById(R.id.layout_kczj_backview);
        closeLayout = (RelativeLayout) findViewById(R.id.layout_kczj_close);
        titleText = (TextView) findViewById(R.id.layout_kczj_title);
        moneyEdit = (EditText) findViewById(R.id.layout_kczj_dialog_money);
        reasonEdit = (EditText) findViewById(R.id.layout_kczj_dialog_reason);
        cancelButton = (Button) findViewById(R.id.layout_kczj_dialog_btn_cancel);
        confirmButton = (Button) findViewById(R.id.layout_kczj_dialog_btn);
        dialogLayout = (RelativeLayout) findViewById(R.id.layout_kczj_dialog);

        backView.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        addMode = getIntent().getBooleanExtra("INTENT_KEY", false);
        gongdanDetail = (GongdanDetailGotEntity) getIntent().getExtras().get("INTENT_KEY_2");

        titleText.setText(addMode ? "追加" : "扣除");
        // The title and hint depend on the mode; in deduction mode the hint quotes the order
        // price.
        moneyEdit.setHint(addMode ? "请填写金额" : ("最大扣除金额" + gongdanDetail.price + "元"));

        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only deduction mode checks the amount; additions are not capped.
                if (!addMode) {
                    final String content = moneyEdit.getText().toString();
                    // An empty price leaves nothing to compare against, so a dialog is shown that
                    // closes the screen.
                    if (TextUtils.isEmpty(gongdanDetail.price)) {
                        DialogUtils.showDialog(KCZJDialogActivity.this, "数据错误,请退出重试!", "知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                    } else if (!TextUtils.isEmpty(content)) {
                        Float jine;
                        try {
                            jine = Float.valueOf(Float.parseFloat(content));
                        } catch (NumberFormatException e) {
                            // A partial entry such as "." or "-" is not a number yet.
                            return;
                        }

                        // A deduction is capped at 80% of the order price
                        if (jine > Float.parseFloat(gongdanDetail.price) * 0.8f) {
                            toast("扣除不能超过订单金额的百分之80%，特殊情况可通过法律途径维权。");
                            moneyEdit.setText(Float.parseFloat(gongdanDetail.price) * 0.8f + "");
                            // Moves the cursor to the end of the replaced text so typing can go
                            // on.
                            moneyEdit.setSelection(moneyEdit.getText().toString().length());

                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        gridView = (GridView) findViewById(R.id.layout_fabu_gongdan_grid);
        initPicList(null);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen without submitting anything.
        finish();
    }

    @Override
    public void onClick(View view) {
        // Clicks on backView match no case here and do nothing.
        switch (view.getId()) {
            case R.id.layout_kczj_close:
            case R.id.layout_kczj_dialog_btn_cancel:
                finish();
                break;
            case R.id.layout_kczj_dialog_btn:
                submit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_kczj_dialog);
        CropManager.getInstance().init(this);

        initView();
    }

}
