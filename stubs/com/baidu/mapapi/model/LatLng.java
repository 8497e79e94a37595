/*
 * Stand-in for the Baidu Map SDK's LatLng (a BD-09 point), which no package registry serves.
 * Serializable, because the app keeps it in entities that travel as Intent extras.
 */
package com.baidu.mapapi.model;

import java.io.Serializable;

public class LatLng implements Serializable {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
