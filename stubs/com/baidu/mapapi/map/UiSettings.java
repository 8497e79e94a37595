/* Stand-in for the Baidu Map SDK's UiSettings: which gestures the MapView follows. */
package com.baidu.mapapi.map;

public class UiSettings {

    boolean scrollGesturesEnabled = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        // The MapView has no pinch zoom.
    }
}
