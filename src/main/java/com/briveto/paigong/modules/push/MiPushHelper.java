/*
 * Holds push configuration strings and a registration id in static fields, and passes an alias on
 * only once a registration id has been stored in regId.
 */
package com.briveto.paigong.modules.push;

import android.text.TextUtils;
import android.util.Log;

import com.briveto.paigong.App;
import com.xiaomi.mipush.sdk.l;

public class MiPushHelper {
    /**
     * 小米 push
     */
    public static String appId = "YOUR_MI_PUSH_APP_ID";
    public static String appKey = "YOUR_MI_PUSH_APP_KEY";

    /**
     * Starts empty, so setAlias only logs an error and drops the alias until a registration id is
     * assigned here.
     */
    public static String regId = "";


    public static void setAlias(String alias) {
        if (!TextUtils.isEmpty(regId)) {  // 向小米上报alias
            l.e(App.getInstance().getApplicationContext(), alias, null);   //第一个参数是context
        } else {
            Log.e("PushDebug","mi push regid is null");

        }
    }


}
