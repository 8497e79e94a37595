/*
 * Stand-in for AndroidUtilCode's ConvertUtils (com.blankj.utilcode.util.u): dp2px.
 */
package com.blankj.utilcode.util;

import android.content.res.Resources;

public class u {

    /** dp2px(float) */
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
