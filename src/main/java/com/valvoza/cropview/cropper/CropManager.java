package com.valvoza.cropview.cropper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture with the camera app or picks one from the gallery for the client set with init, has CropActivity crop it when the
 * client's CropParams ask for a crop, and hands the client a file: Uri of the result. The client
 * forwards its onActivityResult here.
 */
public class CropManager {

    private static CropManager instance;

    private CropCallback callback;
    private Uri outputUri;

    public static synchronized CropManager getInstance() {
        if (instance == null) {
            instance = new CropManager();
        }
        return instance;
    }

    public void init(CropCallback callback) {
        this.callback = callback;
    }

    /**
     * Where the cropped picture is written. A new file is chosen for each picked picture.
     */
    public Uri getOutputUri() {
        return outputUri;
    }

    /**
     * 图库: lets the user choose a picture; the result arrives under REQUEST_CODE_GALLERY.
     */
    public void openGallery() {
        if (callback == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            callback.getActivity().startActivityForResult(intent, CropParams.REQUEST_CODE_GALLERY);
        } catch (ActivityNotFoundException e) {
            callback.onCropFailed("没有可用的图库");
        }
    }

    /**
     * 拍照: asks the camera app for a picture; it returns a small Bitmap under REQUEST_CODE_CAMERA.
     */
    public void openCamera() {
        if (callback == null) {
            return;
        }
        try {
            callback.getActivity().startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                    CropParams.REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException e) {
            callback.onCropFailed("没有可用的相机");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback == null || (requestCode != CropParams.REQUEST_CODE_GALLERY
                && requestCode != CropParams.REQUEST_CODE_CAMERA && requestCode != CropParams.REQUEST_CODE_CROP)) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.onCropCancel();
            return;
        }
        if (requestCode == CropParams.REQUEST_CODE_CROP) {
            Uri cropped = data == null ? null : (Uri) data.getParcelableExtra(CropParams.EXTRA_PICK_URI);
            if (cropped == null) {
                callback.onCropFailed("没有裁剪结果");
            } else {
                callback.onCropped(cropped);
            }
            return;
        }
        Activity activity = callback.getActivity();
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        Uri picked;
        try {
            picked = requestCode == CropParams.REQUEST_CODE_CAMERA ? savePhoto(data, dir) : data == null ? null : data.getData();
        } catch (IOException e) {
            picked = null;
        }
        if (picked == null) {
            callback.onCropFailed("没有选择图片");
            return;
        }
        outputUri = Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
        CropParams params = callback.getParams_2();
        // 0:0 asks for no crop: the picture itself is handed on.
        if (params.aspectX == 0 && params.aspectY == 0) {
            try {
                copy(activity, picked, outputUri);
            } catch (IOException | SecurityException e) {
                callback.onCropFailed(e.getMessage());
                return;
            }
            callback.onCropped(outputUri);
            return;
        }
        Intent intent = new Intent(activity, CropActivity.class)
                .putExtra(CropParams.EXTRA_ASPECT_X, params.aspectX)
                .putExtra(CropParams.EXTRA_ASPECT_Y, params.aspectY)
                .putExtra(CropParams.EXTRA_PICK_URI, picked);
        activity.startActivityForResult(intent, CropParams.REQUEST_CODE_CROP);
    }

    private static Uri savePhoto(Intent data, File dir) throws IOException {
        Object photo = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        if (!(photo instanceof Bitmap)) {
            return null;
        }
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        return Uri.fromFile(file);
    }

    private static void copy(Activity activity, Uri from, Uri to) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(from);
        if (in == null) {
            throw new IOException("无法读取图片");
        }
        try {
            OutputStream out = new FileOutputStream(new File(to.getPath()));
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
