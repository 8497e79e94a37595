package com.briveto.paigong.modules.independent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.UserInfoEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.views.TitleBar;

/**
 * 意见反馈: a suggestion text and a contact phone, prefilled from the saved user.
 */
public class FeedBackActivity extends BaseActivity {
    TitleBar titleBar;
    EditText contentEdit;
    EditText phoneEdit;

    private void submit() {
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toast("请输入反馈内容");
            return;
        }
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(
                RequestFactory.buildSuggestionRequest(content, phoneEdit.getText().toString().trim()),
                new NormalStringInterface() {
                    @Override
                    public void click(String json) {
                        DialogUtils.dismissProgress();
                        Base base = GsonUtils.createGson().fromJson(json, Base.class);
                        toast(base.info);
                        if (base.success()) {
                            finish();
                        }
                    }
                });
    }

    public void FeedBackClick(View view) {
        if (view.getId() == R.id.layout_feedback_btn_ok) {
            submit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_feedback);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("意见反馈");
        contentEdit = (EditText) findViewById(R.id.layout_feedback_edt_content);
        phoneEdit = (EditText) findViewById(R.id.layout_feedback_edt_phone);
        UserInfoEntity user = AppPreferences.getInstance().getUser();
        if (user != null) {
            phoneEdit.setText(user.tel);
        }
    }
}
