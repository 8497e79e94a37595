/*
 * Stand-in for SimpleCropView's callback.CropCallback (the library renamed to com.valvoza.cropview):
 * the cropped Bitmap, or a failure.
 */
package com.valvoza.cropview.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onSuccess(Bitmap bitmap);

    void onError();
}
