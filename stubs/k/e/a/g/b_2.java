/*
 * Stand-in for YCVideoPlayer's VideoLogUtil under its obfuscated name
 * (k.e.a.g.b_2 = org.yczbj.ycvideoplayerlib.utils.VideoLogUtil): a(boolean) = setIsLog.
 */
package k.e.a.g;

import android.util.Log;

public class b_2 {

    private static boolean isLog = true;

    public static void a(boolean log) {
        isLog = log;
    }

    public static void d(String message) {
        if (isLog) {
            Log.d("YCVideoPlayer", message);
        }
    }
}
