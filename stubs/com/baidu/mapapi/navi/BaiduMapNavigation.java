/*
 * Stand-in for the Baidu Map SDK's BaiduMapNavigation, which starts navigation in the Baidu Maps
 * app. No Baidu Maps app exists here, so it answers as the SDK does then: it throws.
 */
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

    public static void openBaiduMapNavi(NaviParaOption option, Context context) {
        throw new BaiduMapAppNotSupportNaviException("Baidu Maps app is not installed");
    }
}
