/*
 * Stand-in for AndroidUtilCode's ServiceUtils (com.blankj.utilcode.util.b1): whether a service of
 * this app runs, and starting one.
 */
package com.blankj.utilcode.util;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class b1 {

    /** isServiceRunning(Class) */
    public static boolean a(Class<?> service) {
        ActivityManager manager = (ActivityManager) ActivityThread.currentApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> running = manager.getRunningServices(Integer.MAX_VALUE);
        if (running != null) {
            for (ActivityManager.RunningServiceInfo info : running) {
                if (service.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** startService(Class) */
    public static void b(Class<?> service) {
        Application app = ActivityThread.currentApplication();
        app.startService(new Intent(app, service));
    }
}
