/*
 * Base activity that takes a cropped image from CropManager, turns it into a Bitmap and hands it
 * to subclasses. Activity results are forwarded to CropManager, which calls back through the
 * CropCallback methods; getParams_2 supplies the crop settings. On success the cropped file is
 * read through a builder chain into photo, saved as filedata.png by PhotoHelper and passed to
 * getPicData. Load errors and crop failures each show a toast.
 */
package com.briveto.paigong.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.valvoza.cropview.cropper.CropCallback;
import com.valvoza.cropview.cropper.CropManager;
import com.valvoza.cropview.cropper.CropParams;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.PhotoHelper;
import com.briveto.paigong.util.TraceLog;

import java.io.File;
import java.net.URI;

public class BaseSingleFileSubmitActivity extends BaseActivity implements CropCallback {

    Bitmap photo;
    /**
     * True requests a 1:1 crop; false passes 0, 0 to CropParams.
     */
    protected boolean needCrop = true;

    /**
     * Override to receive the bitmap; it is called only when decoding produced a non-null photo.
     */
    protected void getPicData(Bitmap photo){

    }

    private void setPicToView() {
        if (photo == null) {
            AppUtils2.showShortToast("无法加载图片");
        }else {
            PhotoHelper.saveImage(photo , "filedata.png");
            getPicData(photo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, so CropManager sees each request code this activity receives.
        CropManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public CropParams getParams_2() {
        if (needCrop) {
            return new CropParams(1, 1);
        }else {
            return new CropParams(0, 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle persistentState, @Nullable PersistableBundle persistentState1) {
        super.onCreate(persistentState, persistentState1);
    }

    @Override
    public void onCropFailed(String s) {
        AppUtils2.showShortToast("裁剪失败!  " + s);
        Log.d("=====onCropFailed===", "=======裁切失败======" + s);
    }

    @Override
    public void onCropped(Uri uri) {

        try {
            // The Uri is turned into a java.net.URI to build a File; a Uri that is not a file URI
            // throws and falls to the catch below.
            File file = new File(new URI(uri.toString()));
            photo = new f.a.a.b_2(this)
                    .a(300)
                    .b(300)
                    .c(50)
                    .a(Bitmap.CompressFormat.WEBP)
                    .a(PhotoHelper.getDefaultPicFile().toString())
                    .a(file);

            setPicToView();
        } catch (Exception e) {
           e.printStackTrace();
            TraceLog.logWarn("onCropped 裁剪成功 但是 getBitmap 失败了");
            AppUtils2.showShortToast("数据错误，请向客服或管理员联系!");
        }
        // Logged even when decoding failed.
        Log.d("=====onCropped======", "======裁切成功=======" + uri);
    }

    @Override
    public void onCropCancel() {
        Log.d("=====onCropCancel====", "======裁切取消=====");
    }

}
