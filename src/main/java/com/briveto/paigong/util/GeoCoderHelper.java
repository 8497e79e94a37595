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
 * One lazily created GeoCoder is shared by all callers until release().
 */
public class GeoCoderHelper {

    static GeoCoderHelper instance;
    GeoCoder geoCoder;

    public static GeoCoderHelper getInstance() {
        if (instance == null) {
            instance = new GeoCoderHelper();
        }
        return instance;
    }

    public void release() {
        if (this.geoCoder != null) {
            // Setting the field to null makes the next reverseGeocode create a new GeoCoder.
            this.geoCoder.destroy();
            this.geoCoder = null;
        }
    }

    public void reverseGeocode(LatLng location, final NormalGeocodeInterface listener) {
        if (this.geoCoder == null) {
            this.geoCoder = GeoCoder.newInstance();
        }

        // The listener is replaced on every call, so only the latest caller's listener is
        // attached.
        this.geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A null result or an error is only logged. The listener is not called, so the
                // caller gets no failure signal.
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
            }
        });
        this.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location).radius(500));
    }
}
