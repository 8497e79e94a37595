/*
 * Shows a dialog-style screen with two registration choices: one opens the registration flow with
 * true and the other with false. Each of the four handled view ids ends by closing this screen,
 * and the two close views do nothing else. The layout's views call RuzhuDialogClick by name, so it
 * must stay public with a single View parameter.
 */
package com.briveto.paigong.modules.user;

import android.os.Bundle;
import android.view.View;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.util.ActivityNavigator;

public class RuzhuDialogActivity extends BaseActivity {
    public void RuzhuDialogClick(View v) {

        switch (v.getId()) {
            case R.id.layout_ruzhu_dialog_person:
                ActivityNavigator.openRuzhu(this, true);
                finish();
                break;
            case R.id.layout_ruzhu_dialog_close:
            case R.id.layout_baojiaaccept_backview:
                finish();
                break;
            case R.id.layout_ruzhu_dialog_company:
                ActivityNavigator.openRuzhu(this, false);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * The body is empty, so any call on this screen to change the requested orientation has no
     * effect.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_ruzhu_dialog);
    }
}
