package com.briveto.paigong.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briveto.paigong.R;
import com.briveto.paigong.interfaces.NormalEmptyInterface;
import com.briveto.paigong.views.DialogCustomView;

/**
 * Owns the one loading dialog that DialogUtils' progress calls show and close, plus the message
 * and confirm dialogs that take FlycoDialog-style button listeners.
 */
public class AlertHelper {

    private static Dialog progressDialog = null;

    //    显示加载条 msg为空时只显示加载动画
    public static void showProgress(Activity activity, String msg) {
        dismissProgress();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_loading, null);
            TextView msgView = findTextView(view);
            if (msgView != null && !TextUtils.isEmpty(msg)) {
                msgView.setText(msg);
            }
            progressDialog = new Dialog(activity, R.style.style_dialog_loading);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setContentView(view);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog = null;
        }
    }

    //	关闭加载条
    public static void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = null;
    }

    /**
     * One-button message. onClose (may be null) runs once the dialog closes, by the button or,
     * when cancelable, by the back key or an outside touch.
     */
    public static void showMessage(Activity activity, String msg, boolean cancelable, final NormalEmptyInterface onClose) {
        DialogUtils.dismissAll();
        try {
            final Dialog dialog = new Dialog(activity, R.style.style_dialog_loading);
            DialogCustomView view = new DialogCustomView(activity, msg, "", null, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setContentView(view);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (onClose != null) {
                        onClose.callback();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm with okText and a cancel button that only closes the dialog.
     */
    public static void showConfirmDialog(Activity activity, String msg, String okText, final e.h.b.d.a_2 ok, boolean cancelable) {
        DialogUtils.showCustomDialog(activity, msg, okText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ok != null) {
                    ok.onBtnClick();
                }
            }
        }, "取消", null, cancelable);
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
