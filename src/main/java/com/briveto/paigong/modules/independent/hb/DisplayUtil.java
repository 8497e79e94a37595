/*
 * Static helpers that report screen size in pixels and convert dp to pixels.
 */
package com.briveto.paigong.modules.independent.hb;

import android.content.ContentValues;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class DisplayUtil {
    public static ContentValues cv;

    /**
     * Reads the default display's metrics, so the value is in physical pixels.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * The int cast truncates, so at density 1.5, 7 dp gives 10.5 and the method returns 10.
     */
    public static int dpToPx(Context context, float dp) {
        return
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return wm.getDefaultDisplay().getWidth();
    }
}
