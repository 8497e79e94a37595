/*
 * Stand-in for the Baidu Location SDK's LocationClient (no positioning hardware or service here).
 * The device's position is a setting: the Java system properties paigong.lat and paigong.lng,
 * read at each start(). With them set, start() posts one fix (type 61) to every registered listener
 * on the main thread; its address comes from the optional properties paigong.province,
 * paigong.city, paigong.district and paigong.street, and otherwise from the nearest place of the
 * stand-in place list (within 50 km). Without them, no fix is delivered.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void stop() {
        started = false;
    }

    public void start() {
        started = true;
        final BDLocation fix = currentFix();
        if (fix == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(fix);
                }
            }
        });
    }

    private BDLocation currentFix() {
        double lat, lng;
        try {
            lat = Double.parseDouble(System.getProperty("paigong.lat", "").trim());
            lng = Double.parseDouble(System.getProperty("paigong.lng", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
        BDLocation fix = new BDLocation();
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setRadius(30);
        fix.setCoorType(option.coorType);
        fix.setLocType(BDLocation.TypeGpsLocation);
        if (option.isNeedAddress) {
            Places.Place near = Places.nearest(new LatLng(lat, lng), 50000);
            fix.setAddress(System.getProperty("paigong.province", near == null ? null : near.province),
                    System.getProperty("paigong.city", near == null ? null : near.city),
                    System.getProperty("paigong.district", near == null ? null : near.district),
                    System.getProperty("paigong.street", near == null ? null : near.street),
                    near == null ? null : "在" + near.name + "附近");
        }
        return fix;
    }
}
