/*
 * Stand-in for the JPush SDK's JPushInterface (the push service is not reachable here). init()
 * registers the device: it makes a registration id and sends "cn.jpush.android.intent.REGISTRATION".
 * The alias is kept in memory; each alias call answers as the SDK does, with the broadcast
 * "cn.jpush.android.intent.RECEIVE_MESSAGE" that the app's JPushMessageReceiver turns into
 * onAliasOperatorResult. All broadcasts stay inside the app's package. Pushes: see PushDelivery.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.security.SecureRandom;

public class JPushInterface {

    private static String registrationId;
    static String alias;

    public static synchronized void init(Context context) {
        if (registrationId == null) {
            registrationId = Long.toHexString(new SecureRandom().nextLong() & Long.MAX_VALUE);
        }
        Intent intent = new Intent("cn.jpush.android.intent.REGISTRATION");
        intent.putExtra("cn.jpush.android.REGISTRATION_ID", registrationId);
        send(context, intent);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        answerAlias(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        answerAlias(context, sequence, null);
    }

    private static void answerAlias(Context context, int sequence, String alias) {
        Intent intent = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE");
        intent.putExtra("operation", "alias");
        intent.putExtra("sequence", sequence);
        intent.putExtra("alias", alias);
        intent.putExtra("errorCode", 0);
        send(context, intent);
    }

    static void send(Context context, Intent intent) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        intent.setPackage(app.getPackageName());
        intent.addCategory(app.getPackageName());
        app.sendBroadcast(intent);
    }
}
