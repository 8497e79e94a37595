/*
 * Stand-in for YImagePicker's PViewSizeUtils under its obfuscated name (com.ypx.imagepicker.utils.g_2):
 * a(Context, dp) = dp, in pixels.
 */
package com.ypx.imagepicker.utils;

import android.content.Context;

public class g_2 {

    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
