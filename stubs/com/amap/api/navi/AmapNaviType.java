/* Stand-in for the AMap navigation SDK's navigation type. */
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
