/*
 * Shows, in a dialog-style activity, the settlement amount breakdown for one order. start passes
 * the order id under "INTENT_ID" and launches for a result. onCreate sets the layout, then
 * initView reads the id, binds views and listeners, and calls loadResult. loadResult posts an
 * analysis request and fills the amount views only when the response reports success. The confirm
 * button returns RESULT_OK, while the back area and close button just finish.
 */
package com.briveto.paigong.modules.gongdan.jiesuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.BaseSingleResult;
import com.briveto.paigong.entity.ZJFXEntity;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;

/**
 * 工单结算结果对话框
 */
public class GDJiesuanResultDialogActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout dialogLayout;
    private View backView;
    private RelativeLayout closeView;
    private TextView zjcsView,zjjeView,kccsView,kcjeView,gdxjView,originalPriceView;
    private Button confirmButton;

    /**
     * Read from the launching intent in initView and must be set before loadResult builds its
     * request.
     */
    String orderId;

    /**
     * Shows a progress dialog and dismisses it in the callback before parsing. A failed response
     * leaves the amount views as the layout set them.
     */
    private void loadResult() {
        DialogUtils.showDefaultProgress(GDJiesuanResultDialogActivity.this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildTiaozhengAnalysisRequest(orderId), new NormalStringInterface() {
            @Override
            public void click(String response) {
                DialogUtils.dismissProgress();
                // The response is parsed as Base first only to test success; the full payload is
                // parsed only after that check.
                Base temp = GsonUtils.createGson().fromJson(response, Base.class);
                if(temp.success()) {
                    BaseSingleResult<ZJFXEntity> entity = GsonUtils.createGson().fromJson(response,ZJFXEntity.class);
                    // Each amount is wrapped as "￥" + value + "元", so a value of 12.5 shows as
                    // "￥12.5元".
                    zjjeView.setText("￥"+entity.data.zhui+"元");
                    kcjeView.setText("￥"+entity.data.kou+"元");
                    originalPriceView.setText("￥"+entity.data.yuan+"元");
                    gdxjView.setText("￥"+entity.data.zhong+"元");
                }
            }
        });
    }

    /**
     * The caller's request code comes back to its onActivityResult with RESULT_OK after confirm,
     * or with no result set otherwise.
     */
    public static void start(Activity activity,String orderId,int request){
        Intent intent = new Intent(activity,GDJiesuanResultDialogActivity.class);
        intent.putExtra("INTENT_ID",orderId);
        activity.startActivityForResult(intent,request);
    }

    private void initView() {
        orderId = getIntent().getStringExtra("INTENT_ID");
        // A null or empty id shows the data-error exit and returns before any view is bound, so no
        // request is sent.
        if(TextUtils.isEmpty(orderId)){
            DialogUtils.showDataErrorExit(GDJiesuanResultDialogActivity.this);
            return;
        }
        backView = findViewById(R.id.layout_gdjf_result_backview);
        closeView = (RelativeLayout) findViewById(R.id.layout_gdjf_result_close);

        originalPriceView = (TextView) findViewById(R.id.layout_gdjf_result_dialog_result_yuanjia);
        zjcsView = (TextView) findViewById(R.id.layout_gdjf_result_dialog_result_zjcs);
        zjjeView = (TextView) findViewById(R.id.layout_gdjf_result_dialog_result_zjje);
        kccsView = (TextView) findViewById(R.id.layout_gdjf_result_dialog_result_kccs);
        kcjeView = (TextView) findViewById(R.id.layout_gdjf_result_dialog_result_kcje);
        gdxjView = (TextView) findViewById(R.id.layout_gdjf_result_dialog_result_gdxj);
        confirmButton = (Button) findViewById(R.id.layout_gdjf_result_dialog_result_btn);
        dialogLayout = (RelativeLayout) findViewById(R.id.layout_gdjf_result_dialog);

        backView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Called last so every view the callback writes to is already bound.
        loadResult();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The missing break is needed: confirm sets RESULT_OK and then falls into the shared
            // finish() below. Back and close finish without setting a result.
            case R.id.layout_gdjf_result_dialog_result_btn:
                setResult(Activity.RESULT_OK);
            case R.id.layout_gdjf_result_backview:
            case R.id.layout_gdjf_result_close:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gdjf_result_dialog);
        // Runs after setContentView because initView's findViewById calls need the layout in
        // place.
        initView();
    }
}
