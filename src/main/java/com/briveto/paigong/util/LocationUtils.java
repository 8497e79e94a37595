/*
 * Lazily created singleton around the location SDK's LocationClient. Each accepted startLocation
 * builds a new one-shot client with the caller's listener plus a stopper listener, then starts it.
 * Calls that arrive within 300 ms of the last accepted one are dropped.
 */
package com.briveto.paigong.util;

import android.content.Intent;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.briveto.paigong.App;
import com.briveto.paigong.preference.AppConstants;
import com.briveto.paigong.interfaces.MyPLocationListener;

import java.util.ArrayList;

public class LocationUtils {
    /**
     * Set on the first getInstance call and reused afterwards.
     */
    static LocationUtils instance;
    ArrayList<MyPLocationListener> listeners = new ArrayList<>();
    MyPLocationListener listener = new MyPLocationListener();
    /**
     * Replaced by each accepted start, so getLocationClient returns the most recently created
     * client.
     */
    public LocationClient client = null;
    /**
     * Time of the last accepted request, while lastRequestTime is updated on every call, including
     * rejected ones.
     */
    long lastLocateTime = 0;
    long lastRequestTime = 0;

    private void broadcastLocation(BDLocation location) {
        Intent intent = new Intent();
        intent.setAction(AppConstants.LOCATION_ACTION);
        intent.putExtra(AppConstants.LOCATION_EXTRA, location);
        AppUtils2.getAppContext().sendBroadcast(intent);
    }

    public static LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    /**
     * Builds a brand-new client on every call and registers the caller's listener on it before
     * startClient adds the stopper.
     */
    private void initClient(MyPLocationListener listener) {
        // 声明LocationClient类
        client = new LocationClient(App.getInstance().getApplicationContext());
        // 注册监听函数
        client.registerLocationListener(listener);
        // 配置定位SDK参数
        LocationClientOption option = new LocationClientOption();
        //设置定位模式：高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回的定位结果坐标系
        option.setCoorType("bd09ll");
        //设置发起定位请求的间隔
        option.setScanSpan(0);
        //设置是否使用gps
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        //WiFi缓存有效期：5分钟
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setEnableSimulateGps(false);
        // Asking for address data is what lets fields such as getStreet, used when uploading the
        // shop location, carry a value.
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }

    private void startClient(final MyPLocationListener listener) {
        initClient(listener);
        // Captured in a final local so the stopper stops and unregisters this exact client even if
        // a later start has reassigned the field.
        final LocationClient started = client;
        // Each request is one-shot (scan span 0): once its fix has reached the listener, this
        // client is stopped and both listeners unregistered, so a later start cancels nothing.
        started.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                started.unRegisterLocationListener(listener);
                started.unRegisterLocationListener(this);
                started.stop();
            }
        });
        started.start();
    }

    public LocationClient getLocationClient() {
        return client;
    }

    public void startLocation(MyPLocationListener listen) {
        Log.e("lihua","startLocation");
        // The first call always passes because lastLocateTime starts at 0. For example, calls at
        // t=1000 and t=1200 ms: the second is rejected (200 < 300) and lastLocateTime stays 1000,
        // so a call at t=1300 is accepted.
        long now = System.currentTimeMillis();
        lastRequestTime = now;
        // 两次定位间隔小于0.3秒时忽略本次请求
        if (now - lastLocateTime < 300) {
            Log.e(AppConstants.TAG, "LocationUtils 距离上次定位小于0.3秒，拒绝请求");
            return;
        }
        lastLocateTime = now;
        startClient(listen);
    }


    /**
     * Plain alias that goes through the same 300 ms throttle.
     */
    public void requestLocation(final MyPLocationListener listener) {
        startLocation(listener);
    }
}
