/*
 * Stand-in for SimpleCropView's callback.LoadCallback (the library renamed to com.valvoza.cropview):
 * the picture was loaded into the CropImageView, or could not be.
 */
package com.valvoza.cropview.callback;

public interface CropErrorCallback {

    void onSuccess();

    void onError();
}
