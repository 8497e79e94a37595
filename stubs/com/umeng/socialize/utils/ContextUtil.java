/* Stand-in for Umeng share's ContextUtil: the package name of the running application. */
package com.umeng.socialize.utils;

import android.app.ActivityThread;
import android.app.Application;

public class ContextUtil {

    public static String getPackageName() {
        Application app = ActivityThread.currentApplication();
        return app == null ? null : app.getPackageName();
    }
}
