/* Stand-in for the JPush SDK's receiver of "app woken" results (nothing wakes the app here). */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onWake(context, intent.getIntExtra("wake_type", 0));
    }

    public void onWake(Context context, int wakeType) {
    }
}
