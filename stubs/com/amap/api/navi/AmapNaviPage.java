/*
 * Stand-in for the AMap navigation SDK's route page. Its navigation engine is native code that
 * cannot run here, so showing the route page answers as a failed engine start: the callback's
 * onInitNaviFailure(), and no page opens.
 */
package com.amap.api.navi;

import android.content.Context;

public class AmapNaviPage {

    private static AmapNaviPage instance;

    public static synchronized AmapNaviPage getInstance() {
        if (instance == null) {
            instance = new AmapNaviPage();
        }
        return instance;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        if (callback != null) {
            callback.onInitNaviFailure();
        }
    }
}
