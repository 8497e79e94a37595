/* Stand-in for the speech NLS SDK's logger: android.util.Log while the LogSwitch is on. */
package speech.nls.core.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "NlsSdk";

    public static void info(String message) {
        info(TAG, message);
    }

    public static void info(String tag, String message) {
        if (LogSwitch.enabled) {
            Log.i(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (LogSwitch.enabled) {
            Log.d(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (LogSwitch.enabled) {
            Log.e(tag, message);
        }
    }
}
