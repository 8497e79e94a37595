package com.briveto.paigong.interfaces;

import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.briveto.paigong.preference.AppConstants;

/**
 * Baidu location SDK listener: when a fix arrives, onReceiveLocation reads the coordinates,
 * accuracy radius, coordinate type, location type code and the address parts from the BDLocation,
 * then writes the type code and coordinates to the error log under AppConstants.TAG. Diagnostic
 * messages are handed straight to the base class.
 */
public class MyPLocationListener extends BDAbstractLocationListener {


    /**
     * Adds no handling of its own; the SDK's diagnostic call goes straight to the superclass.
     */
    @Override
    public void onLocDiagnosticMessage(int i, int i1, String s) {
        super.onLocDiagnosticMessage(i, i1, s);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

        BDLocation location = bdLocation;
        //获取纬度信息
        double latitude = location.getLatitude();
        //获取经度信息
        double longitude = location.getLongitude();
        //获取定位精度，默认值为0.0f
        float radius = location.getRadius();
        //获取经纬度坐标类型，以LocationClientOption中设置过的坐标类型为准
        String coorType = location.getCoorType();
        //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
        int errorCodex = location.getLocType();
        String addr = location.getAddrStr();  //获取详细地址信息
        String country = location.getCountry();  //获取国家
        String province = location.getProvince();  //获取省份
        String city = location.getCity();  //获取城市
        String district = location.getDistrict();  //获取区县
        String street = location.getStreet();  //获取街道信息
        String locationDescribe = location.getLocationDescribe();   //获取位置描述信息
        // The log line has the form "code : latitude:longitude", so the fix type and position
        // appear together in one entry.
        Log.e(AppConstants.TAG, errorCodex + " : " + latitude + ":" + longitude);
    }
}
