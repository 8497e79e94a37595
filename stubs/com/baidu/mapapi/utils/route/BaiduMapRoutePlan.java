/*
 * Stand-in for the Baidu Map SDK's BaiduMapRoutePlan, which hands a route to the Baidu Maps app.
 * No Baidu Maps app exists here, so a route request answers false (nothing was opened).
 */
package com.baidu.mapapi.utils.route;

import android.content.Context;

public class BaiduMapRoutePlan {

    public static boolean openBaiduMapTransitRoute(RouteParaOption option, Context context) {
        return false;
    }

    public static void finish(Context context) {
    }
}
