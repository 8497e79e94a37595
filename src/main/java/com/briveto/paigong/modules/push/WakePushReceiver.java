/*
 * Receives JPush wake callbacks and passes them straight to the base receiver without handling of
 * its own.
 */
package com.briveto.paigong.modules.push;

import android.content.Context;

import cn.jpush.android.service.WakedResultReceiver;

public class WakePushReceiver extends WakedResultReceiver {
    @Override
    public void onWake(Context context, int i) {

        super.onWake(context, i);
    }
}
