/*
 * Stand-in for YImagePicker's PreviewControllerView (com.ypx.imagepicker.views.base): the preview screen's bar,
 * showing the position and 删除.
 */
package com.ypx.imagepicker.views.base;

import android.content.Context;

public class PreviewControllerView extends PickerControllerView {

    public PreviewControllerView(Context context) {
        super(context);
    }
}
