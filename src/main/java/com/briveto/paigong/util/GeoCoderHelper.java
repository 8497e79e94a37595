/*
 * Reverse-geocodes a LatLng through Baidu's search API and passes a successful result to the
 * caller's NormalGeocodeInterface. The lazily created singleton keeps only the newest coder in
 * geoCoder. Each coder's result handler destroys that coder and clears the field only if it still
 * points to it, so after every request has answered, release() finds nothing to destroy.
 */
package com.briveto.paigong.util;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.briveto.paigong.interfaces.NormalGeocodeInterface;

/**
 * Each request uses its own GeoCoder; release() destroys the most recent one.
 */
public class GeoCoderHelper {

    static GeoCoderHelper instance;
    /**
     * Holds only the latest coder; earlier requests still in flight are not tracked here.
     */
    GeoCoder geoCoder;

    public static GeoCoderHelper getInstance() {
        if (instance == null) {
            instance = new GeoCoderHelper();
        }
        return instance;
    }

    public void release() {
        if (this.geoCoder != null) {
            // Setting the field to null drops the reference to the destroyed GeoCoder.
            this.geoCoder.destroy();
            this.geoCoder = null;
        }
    }

    public void reverseGeocode(LatLng location, final NormalGeocodeInterface listener) {
        final GeoCoder coder = GeoCoder.newInstance();
        this.geoCoder = coder;

        // Each call has its own GeoCoder, so every caller's listener stays attached to its
        // own request.
        coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // The listener is called only on NO_ERROR. For a null result or any error code,
                // the caller gets no callback at all.
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    Log.e("devlog", "got result !");
                    Log.e("devlog", "got result !" + reverseGeoCodeResult.toString());
                    reverseGeoCodeResult.getCityCode();
                    if (listener != null) {
                        listener.getResult(reverseGeoCodeResult);
                    }
                } else {
                    Log.e("devlog", "address is null");
                }
                // A newer request may have replaced the field. Clearing it only when it still
                // points to this coder keeps the newer coder reachable for release().
                if (geoCoder == coder) {
                    geoCoder = null;
                }
                coder.destroy();
            }
        });
        // The request is asynchronous, so this method returns before the handler above runs. The
        // value 500 is the radius given to ReverseGeoCodeOption.
        coder.reverseGeoCode(new ReverseGeoCodeOption().location(location).radius(500));
    }
}
