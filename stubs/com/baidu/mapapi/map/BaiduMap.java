/*
 * Stand-in for the Baidu Map SDK's BaiduMap (the map renderer is native and not served). It keeps
 * the overlays, the map status, the gesture settings and the listeners; its MapView draws them.
 * Stand-in hooks (not in the SDK) for tests: getMarkers(), performMarkerClick(Marker),
 * performMapClick(LatLng) and performMapPoiClick(MapPoi), which the MapView's taps also use.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Runnable onChange;
    private MapStatus mapStatus = new MapStatus.Builder().build();
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(Runnable onChange) {
        this.onChange = onChange;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update != null && update.status != null && update.status.target != null) {
            mapStatus = update.status;
            onChange.run();
        }
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build();
        overlays.add(overlay);
        onChange.run();
        return overlay;
    }

    public void clear() {
        overlays.clear();
        onChange.run();
    }

    public void setMyLocationEnabled(boolean enabled) {
        // No location layer is drawn here.
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay o : overlays) {
            if (o instanceof Marker) {
                markers.add((Marker) o);
            }
        }
        return markers;
    }

    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    public void performMapClick(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    public boolean performMapPoiClick(MapPoi poi) {
        return mapClickListener != null && mapClickListener.onMapPoiClick(poi);
    }
}
