/* Stand-in for the Baidu Map SDK's marker icon: it keeps the drawable resource id the MapView draws. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
