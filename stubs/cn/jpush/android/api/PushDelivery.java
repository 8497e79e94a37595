/*
 * Part of the JPush stand-in (no such class in the SDK): the hook that brings a push in, for a test
 * or the start to call. Each method sends, inside the app's package, the broadcast the SDK sends
 * for that push, with the SDK's extras, to the app's receiver of "cn.jpush.android.intent.*".
 * getAlias() tells the alias JPushInterface keeps.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class PushDelivery {

    private static int lastNotificationId = 100000;

    /** A custom message: MESSAGE_RECEIVED with MESSAGE and, when given, EXTRA (a JSON object text). */
    public static void deliverMessage(Context context, String message, String extraJson) {
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.putExtra("cn.jpush.android.MESSAGE", message);
        putExtra(intent, extraJson);
        JPushInterface.send(context, intent);
    }

    /** A notification shown to the user: NOTIFICATION_RECEIVED with its id, title, alert and EXTRA. Returns the id. */
    public static int deliverNotification(Context context, String title, String alert, String extraJson) {
        int id;
        synchronized (PushDelivery.class) {
            id = ++lastNotificationId;
        }
        JPushInterface.send(context, notification("cn.jpush.android.intent.NOTIFICATION_RECEIVED", id, title, alert, extraJson));
        return id;
    }

    /** The user opens a delivered notification: NOTIFICATION_OPENED with the same extras. */
    public static void openNotification(Context context, int id, String title, String alert, String extraJson) {
        JPushInterface.send(context, notification("cn.jpush.android.intent.NOTIFICATION_OPENED", id, title, alert, extraJson));
    }

    public static String getAlias() {
        return JPushInterface.alias;
    }

    private static Intent notification(String action, int id, String title, String alert, String extraJson) {
        Intent intent = new Intent(action);
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", id);
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title);
        intent.putExtra("cn.jpush.android.ALERT", alert);
        putExtra(intent, extraJson);
        return intent;
    }

    private static void putExtra(Intent intent, String extraJson) {
        if (extraJson != null) {
            intent.putExtra("cn.jpush.android.EXTRA", extraJson);
        }
    }
}
