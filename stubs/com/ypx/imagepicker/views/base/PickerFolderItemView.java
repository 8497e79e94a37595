/*
 * Stand-in for YImagePicker's PickerFolderItemView (com.ypx.imagepicker.views.base). The stand-in picker shows
 * all pictures in one list, without folders, so it only builds this view for the provider.
 */
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

public class PickerFolderItemView extends FrameLayout {

    public PickerFolderItemView(Context context) {
        super(context);
    }
}
