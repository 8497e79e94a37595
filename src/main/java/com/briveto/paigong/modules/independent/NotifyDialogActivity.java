/*
 * A dialog-style screen whose back area and close button ask for confirmation before closing.
 * NotifyDialogClick takes a single View argument, the signature an XML android:onClick attribute
 * calls. Both ids lead to a custom dialog whose positive button finishes the activity; the
 * annotated text views are only bound, with nothing written to them here.
 */
package com.briveto.paigong.modules.independent;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.util.DialogUtils;
import k.d.n.e.a_2;
import k.d.n.e.c_2;

@a_2(R.layout.layout_notifydialogactivity)
public class NotifyDialogActivity extends BaseActivity {

    @c_2(R.id.layout_notifydialog_tv)
    private TextView contentView;

    @c_2(R.id.layout_notifydialog_fenlei)
    private TextView categoryView;

    @c_2(R.id.layout_notifydialog_price)
    private TextView priceView;

    @c_2(R.id.layout_notifydialog_lxpdf)
    private TextView pdfView;

    @c_2(R.id.layout_notifydialog_ljjd)
    private TextView bidView;
    public void NotifyDialogClick(
            View view) {
        switch (view.getId()) {
        // Any other id is ignored, so only these two views trigger the prompt; the cancel button
        // gets a null listener.
        case R.id.layout_notifydialog_backview:
        case R.id.layout_notifydialog_close:
            //dialog 进行关闭提示
            DialogUtils.showCustomDialog(NotifyDialogActivity.this, "确定关闭该通知吗?", "关闭", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }, "点错了", null, false);
            break;

        }
    }

    @Override
    protected void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
