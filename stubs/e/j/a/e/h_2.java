/*
 * Stand-in for Kongzue DialogV3's WaitDialog (e.j.a.e.h_2): a spinner and a message, shown until
 * TipDialog's static dismiss (g_2.v()) or the next tip replaces it.
 */
package e.j.a.e;

import android.content.Context;
import android.widget.ProgressBar;

public class h_2 extends g_2 {

    /** show(context, message) */
    public static h_2 b(Context context, String message) {
        h_2 wait = new h_2();
        wait.open(context, message, new ProgressBar(context), false);
        return wait;
    }
}
