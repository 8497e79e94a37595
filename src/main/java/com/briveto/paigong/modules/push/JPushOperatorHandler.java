package com.briveto.paigong.modules.push;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/**
 * Sees the result of every alias, tag and mobile-number operation before JPush's receiver does,
 * and logs it.
 */
public class JPushOperatorHandler {

    private static final String TAG = "JPushOperatorHandler";
    private static JPushOperatorHandler instance;

    public static synchronized JPushOperatorHandler getInstance() {
        if (instance == null) {
            instance = new JPushOperatorHandler();
        }
        return instance;
    }

    public void onAliasResult(Context context, JPushMessage message) {
        log("alias", message);
    }

    public void onTagResult(Context context, JPushMessage message) {
        log("tag", message);
    }

    public void onCheckTagResult(Context context, JPushMessage message) {
        log("check tag", message);
    }

    public void onMobileNumberResult(Context context, JPushMessage message) {
        log("mobile number", message);
    }

    private void log(String operation, JPushMessage message) {
        Log.e(TAG, operation + " sequence " + message.getSequence() + " error code " + message.getErrorCode());
    }
}
