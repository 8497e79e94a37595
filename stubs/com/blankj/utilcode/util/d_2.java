/*
 * Stand-in for AndroidUtilCode's AppUtils (com.blankj.utilcode.util.d_2): isAppForeground.
 */
package com.blankj.utilcode.util;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

import java.util.List;

public class d_2 {

    /** isAppForeground(): this app's process is in the foreground */
    public static boolean q() {
        Application app = ActivityThread.currentApplication();
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && info.processName.equals(app.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
