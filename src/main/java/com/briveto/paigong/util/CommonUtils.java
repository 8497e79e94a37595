package com.briveto.paigong.util;

import android.content.Context;

import java.util.Collection;

/**
 * Unit conversions for the marquee views, and a null-or-empty check for their lists.
 */
public class CommonUtils {

    public static int pxToSp(Context context, int px) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / scale + 0.5f);
    }

    public static int pxToDp(Context context, int px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
