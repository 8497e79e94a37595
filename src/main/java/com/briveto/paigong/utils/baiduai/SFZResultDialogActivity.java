package com.briveto.paigong.utils.baiduai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.BaiduAIResultEntity;

/**
 * 身份证识别结果: the fields read from the side just photographed (is_zheng true = front), the
 * image status and, when the check fails, the reason in red. 确定 or the backdrop closes it.
 */
public class SFZResultDialogActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Activity activity, BaiduAIResultEntity entity) {
        Intent intent = new Intent(activity, SFZResultDialogActivity.class);
        intent.putExtra("INTENT_ENTITY", entity);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sfz_result_dialog);
        BaiduAIResultEntity entity = (BaiduAIResultEntity) getIntent().getSerializableExtra("INTENT_ENTITY");
        ((TextView) findViewById(R.id.layout_sfz_result_content)).setText(entity.is_zheng ? entity.getSFZShowStr() : entity.getSFZShowStr2());
        ((TextView) findViewById(R.id.layout_sfz_result_status)).setText("识别状态:" + entity.getImageStatusStr());
        String error = entity.is_zheng ? entity.checkSFZIsRight() : entity.checkSFZIsRight2();
        TextView errorText = (TextView) findViewById(R.id.layout_sfz_result_error);
        errorText.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
        errorText.setText(error);
        findViewById(R.id.layout_sfz_result_backview).setOnClickListener(this);
        findViewById(R.id.layout_sfz_result_btn).setOnClickListener(this);
    }
}
