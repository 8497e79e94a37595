package com.briveto.paigong.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.briveto.paigong.R;
import com.valvoza.cropview.cropper.CropManager;

import java.io.File;

/**
 * The app's picture files: all live flat in AppUtils2.getAppDirectory() under the names the
 * screens choose, plus the camera/gallery chooser that feeds the crop manager.
 */
public class PhotoHelper {

    private static final int MAX_DECODE_SIDE = 1280;

    //    图片目录
    public static File getDefaultPicFile() {
        File dir = new File(AppUtils2.getAppDirectory());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getPicFile(String fileName) {
        return new File(getDefaultPicFile(), fileName);
    }

    //    保存为PNG, 同名覆盖
    public static void saveImage(Bitmap bitmap, String fileName) {
        ImageUtils.saveBitmap(bitmap, getDefaultPicFile().toString(), fileName);
    }

    /**
     * Decodes a local file, scaled down by powers of two so neither side is far above 1280 px.
     * Gives null when the file cannot be decoded.
     */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= MAX_DECODE_SIDE || options.outHeight / (sample * 2) >= MAX_DECODE_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    //    通知图库扫描已保存的图片
    public static void scanSavedFile(Context context, String fileName) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(getPicFile(fileName)));
        context.sendBroadcast(intent);
    }

    /**
     * Deletes the form pictures left from earlier runs ("picreal<millis>pic.png"). The
     * "picreal<millis>qrcode.png" files were saved for the gallery and stay.
     */
    public static void clearOldPics() {
        File[] files = getDefaultPicFile().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith("picreal") && name.endsWith("pic.png")) {
                file.delete();
            }
        }
    }

    /**
     * Asks for the picture source, then starts the crop manager's camera or gallery pick. The
     * activity must be the crop callback and have called CropManager.getInstance().init(this).
     * Without the camera and storage permissions it offers the settings screen instead.
     */
    public static void showPhotoChooser(final Activity activity, boolean cancelable) {
        if (!ImageUtils.isSdCardMounted()) {
            Toast.makeText(activity, "请插入内存卡", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Build.VERSION.SDK_INT >= 23
                && (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED
                || ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                || ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {
            String permissionStr = "请前往设置界面授予" + activity.getResources().getString(R.string.app_name) + "相机/读写手机存储权限";
            DialogUtils.showConfirmDialog(activity, permissionStr, "去设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openAppSettings(activity);
                }
            });
            return;
        }
        DialogUtils.showCustomDialog(activity, "请选择图片加载方式", "拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropManager.getInstance().openCamera();
            }
        }, "图库", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropManager.getInstance().openGallery();
            }
        }, cancelable);
    }
}
