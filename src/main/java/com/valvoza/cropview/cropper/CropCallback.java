package com.valvoza.cropview.cropper;

import android.app.Activity;
import android.net.Uri;

/**
 * A crop client supplies the host activity and parameters, and receives the result.
 */
public interface CropCallback {
    Activity getActivity();

    // Not getParams(): the activities that implement this would clash with Context.getParams().
    CropParams getParams_2();

    void onCropped(Uri uri);

    void onCropFailed(String message);

    void onCropCancel();
}
