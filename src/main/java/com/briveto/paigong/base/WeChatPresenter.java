/*
 * Implements a_2 for the e.n.a.b_2 calls in PicGridViewUtils, supplying image loading, toasts, a
 * progress dialog, the colour configuration and the click and cancel hooks. The camera hook offers
 * two options in a dialog and calls setStartTake on the PicGridViewUtils singleton before handing
 * over to the callback, so a later result delivered to notifyImageItemsCallBack is appended rather
 * than replacing the list. Item and completion clicks are never intercepted, while cancel is
 * intercepted with a confirmation dialog whenever the activity is still alive.
 */
package com.briveto.paigong.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.briveto.paigong.util.DialogUtils;
import com.ypx.imagepicker.views.base.PickerControllerView;
import com.ypx.imagepicker.views.base.PickerFolderItemView;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.base.PreviewControllerView;
import com.ypx.imagepicker.views.base.SingleCropControllerView;
import com.ypx.imagepicker.views.wx.WXItemView;

import e.f.a.d_2;
import e.f.a.w.g_2;
import e.n.a.e.c_2;
import e.n.a.f.b_2;
import e.n.a.h.n;
import e.n.a.i.a_2;

import java.util.ArrayList;

/**
 * 图片选择器的界面与交互配置
 */
public class WeChatPresenter implements a_2 {

    @Override
    public void displayImage(View loading, b_2 imageItem, int type, boolean isUri) {
        // Prefers m() and falls back to the field n; typed as Object because the two sources
        // differ in type.
        Object imagePath = imageItem.m() != null ? imageItem.m() : imageItem.n;
        // Requests RGB_565 decoding when isUri is true and ARGB_8888 otherwise, then loads into
        // the view cast from loading.
        d_2.f(loading.getContext())
                .a(imagePath)
                .a(new g_2().a(isUri ? e.f.a.s.b_2.PREFER_RGB_565 : e.f.a.s.b_2.PREFER_ARGB_8888))
                .a((ImageView) loading);
    }

    @Override
    public void tip(Context context, String tip) {
        // A null context shows nothing; the toast uses the application context so it does not hold
        // on to an activity.
        if(context == null) return;
        Toast.makeText(context.getApplicationContext(),tip,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void overMaxCountTip(Context context, int maxCount) {
        // Builds the limit message from maxCount and shows it through tip.
        tip(context,"最多选择"+maxCount+"个文件");
    }

    @Override
    public boolean interceptCameraClick(Activity activity, e.n.a.h.a_2 callback) {
        // Returns false without a dialog when there is no live activity.
        if (activity == null || activity.isDestroyed()) return false;

       DialogUtils.showCustomDialog(activity, "请选择", "拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setStartTake runs before the callback so the flag is already false when the
                // capture result arrives.
                PicGridViewUtils.getInstance().setStartTake();
                callback.h();
            }
        }, "录像", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicGridViewUtils.getInstance().setStartTake();
                callback.i();
            }
        }, true);

        // True is returned as soon as the dialog is shown, before the user chooses an option.
        return true;
    }

    @Override
    public DialogInterface showProgressDialog(Activity activity, n state) {
        // Picks the message by comparing state with n.crop; every other state gets the loading
        // text.
        return ProgressDialog.show(activity,null,state == n.crop ? "正在剪裁..." : "正在加载...");
    }

    @Override
    public e.n.a.j.a_2 getUiConfig(Context context) {
        e.n.a.j.a_2 uiConfig = new e.n.a.j.a_2();
        uiConfig.l(Color.parseColor("#09C768"));
        uiConfig.a(true);
        uiConfig.k(Color.parseColor("#F5F5F5"));
        uiConfig.h(Color.BLACK);
        uiConfig.j(Color.BLACK);
        uiConfig.i(Color.BLACK);
        uiConfig.d(2);
        // This 0 is kept only when context is null; otherwise the next call replaces it with the
        // value from g_2.a(context, 100.0F).
        uiConfig.e(0);
        uiConfig.a(Color.BLACK);

        if(context != null) {
            uiConfig.e(com.ypx.imagepicker.utils.g_2.a(context,100.0F));
        }

        uiConfig.a(new e.n.a.j.b_2() {

            @Override
            public PickerControllerView getTitleBar(Context context) {
                return super.getTitleBar(context);
            }

            @Override
            public PickerFolderItemView getFolderItemView(Context context) {
                return super.getFolderItemView(context);
            }

            @Override
            public PickerControllerView getBottomBar(Context context) {
                return super.getBottomBar(context);
            }

            @Override
            public PickerItemView getItemView(Context context) {
                // The cast requires the default item view to be a WXItemView; it is then given a
                // dark background.
                WXItemView chooser = (WXItemView) super.getItemView(context);
                chooser.setBackgroundColor(Color.parseColor("#303030"));
                return chooser;
            }

            @Override
            public PreviewControllerView getPreviewControllerView(Context context) {
                PreviewControllerView itemView = super.getPreviewControllerView(context);
                return itemView;
            }

            @Override
            public SingleCropControllerView getSingleCropControllerView(Context context) {
                SingleCropControllerView itemView = super.getSingleCropControllerView(context);
                return itemView;
            }
        });
        return uiConfig;
    }

    @Override
    public boolean interceptItemClick(Activity activity, b_2 item, ArrayList<b_2> arrayList, ArrayList<b_2> arrayList1, e.n.a.f.i.a_2 config, c_2 adapter, boolean isChecked, e.n.a.h.b_2 reloadExecutor) {
        // Always false, leaving item clicks to the default handling.
        return false;
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<b_2> selectList, e.n.a.f.i.a_2 config) {
        return false;
    }

    @Override
    public boolean interceptPickerCancel(Activity activity, ArrayList<b_2> arrayList) {
        // Returns false without a dialog when the activity is missing, finishing or destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return false;

        DialogUtils.showConfirmDialog(activity, "是否放弃选择?", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming finishes the activity; dismissing the dialog leaves the selection
                // open.
                activity.finish();
            }
        });
        // True once the confirmation dialog is shown.
        return true;
    }
}
