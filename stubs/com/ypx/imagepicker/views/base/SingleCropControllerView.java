/*
 * Stand-in for YImagePicker's SingleCropControllerView (com.ypx.imagepicker.views.base). The stand-in picker has
 * no single-pick crop screen (the app crops through com.valvoza.cropview), so it only builds this view for the
 * provider.
 */
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

public class SingleCropControllerView extends FrameLayout {

    public SingleCropControllerView(Context context) {
        super(context);
    }
}
