/*
 * Stand-in for SimpleCropView's callback.SaveCallback (the library renamed to com.valvoza.cropview):
 * the Uri the cropped picture was saved to, or a failure.
 */
package com.valvoza.cropview.callback;

import android.net.Uri;

public interface UriCallback {

    void onSuccess(Uri uri);

    void onError();
}
