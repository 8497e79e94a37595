/*
 * Stand-in for the Baidu Map SDK's GeoCoder (the cloud geocoder is not reachable here). A reverse
 * geocode answers on the main thread from the stand-in place list: the address of the nearest place
 * within 50 km, described as "<place>附近<n>米", with that place as the region when it lies within
 * the option's radius; no place that near gives RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        Places.Place p = Places.nearest(option.location, 50000);
        if (p == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            long metres = Math.round(DistanceUtil.getDistance(option.location, p.point));
            result.address = p.address();
            result.cityCode = p.cityCode;
            result.sematicDescription = p.name + "附近" + metres + "米";
            result.addressDetail.district = p.district;
            if (metres <= option.radius) {
                ReverseGeoCodeResult.PoiRegionsInfo region = new ReverseGeoCodeResult.PoiRegionsInfo();
                region.regionName = p.name;
                result.poiRegions.add(region);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
