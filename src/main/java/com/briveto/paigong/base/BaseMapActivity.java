/*
 * Base activity for a Baidu map screen that centres the map on a one-shot device location. A
 * subclass assigns mMapView and mBaiduMap and calls startLocation. The isLocation flag blocks
 * overlapping requests until the listener created in onCreate receives a fix, unregisters itself,
 * moves the map there at zoom 17 and clears the flag. Pause, resume and destroy are forwarded to
 * mMapView while it is set.
 */
package com.briveto.paigong.base;

import android.os.Bundle;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.briveto.paigong.interfaces.MyPLocationListener;
import com.briveto.paigong.util.LocationUtils;

public class BaseMapActivity extends BaseActivity{
    protected MapView mMapView = null;
    protected BaiduMap mBaiduMap = null;
    private LatLng latlng_center;
    protected MyPLocationListener myPLocationListener;
    protected boolean isLocation = false;
    /**
     * Must run before startLocation, which hands this listener to LocationUtils; onCreate does so.
     */
    private void init(){
        myPLocationListener = new MyPLocationListener(){
            @Override
            public void onReceiveLocation(BDLocation location) {
                super.onReceiveLocation(location);
                // Unregistering inside the callback makes each startLocation call yield a single
                // update.
                LocationUtils.getInstance().getLocationClient().unRegisterLocationListener(this);
                setMapLocation(location);
                isLocation = false;
            }
        };
    }

    private void setMapLocation(BDLocation location){
        // Without a map the fix is dropped, but isLocation is still cleared afterwards.
        if(mBaiduMap == null) return;
        latlng_center = new LatLng(location.getLatitude(),
                location.getLongitude());
        MapStatus mMapStatus = new MapStatus.Builder().target(latlng_center)
                .zoom(17f).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            // Assumes mBaiduMap is set whenever mMapView is; the my-location display is turned off
            // before the view is destroyed.
            mBaiduMap.setMyLocationEnabled(false);
            mMapView.onDestroy();
            mMapView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    protected void startLocation(){
        if(isLocation) return;
        isLocation = true;
        Log.e("devtag" , "startLocation inside");
        LocationUtils.getInstance().startLocation(myPLocationListener);
    }
}
