package com.briveto.paigong;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: the instance everyone reaches through getInstance(), the stack of open
 * activities (BaseActivity and BaseFragmentActivity add and remove themselves) and a few flags.
 */
public class App extends Application {

    private static App instance;

    // Starts MainActivity3, or MainActivity with the setting -Dpaigong.useNewMainActivity=false.
    public static boolean useNewMainActivity = !"false".equals(System.getProperty("paigong.useNewMainActivity"));
    // Set after a failed automatic login; no further automatic login is tried while it is set.
    public static boolean isOfflineMode = false;
    public static boolean isDebugMode = false;
    // How many activities have the dialog receiver registered.
    public static int sessionCount = 0;
    // Next notification id.
    public static int launchMode = 0;
    // Prepay id of the WeChat payment in progress, "" when none.
    public static String currentChannel = "";

    private final ArrayList<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        JPushInterface.init(this);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public boolean hasActivities() {
        return !activities.isEmpty();
    }

    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every open activity.
     */
    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
