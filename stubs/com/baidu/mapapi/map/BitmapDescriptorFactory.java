/* Stand-in for the Baidu Map SDK's icon factory (icons from the app's drawable resources). */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
