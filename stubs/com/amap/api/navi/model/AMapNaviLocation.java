/* Stand-in for the AMap navigation SDK's location update type (named by the app's callback only). */
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
