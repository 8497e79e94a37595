/*
 * Stand-in for xUtils3's DensityUtil (k.d.h.d.a_2): dip2px.
 */
package k.d.h.d;

import android.content.res.Resources;

public class a_2 {

    /** dip2px(float) */
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
