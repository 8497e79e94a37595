/*
 * Stand-in for xUtils3's LogUtil (k.d.h.d.f_2): writes debug lines to the log.
 */
package k.d.h.d;

import android.util.Log;

public class f_2 {

    /** d(String) */
    public static void b(String message) {
        Log.d("x_log", message);
    }
}
