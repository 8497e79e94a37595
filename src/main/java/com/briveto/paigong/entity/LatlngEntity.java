package com.briveto.paigong.entity;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * 地图选点的结果: coordinates as strings, built (lat, lng), the address and the chosen region.
 */
public class LatlngEntity implements Serializable {

    public String lat = "";
    public String lng = "";
    public String address = "";
    public ProvinceResultEntity provinceEntity;

    // A search suggestion's point and name; the map point does not go through an Intent.
    public transient LatLng baidu_latLng;
    public String baidu_latLng_name;

    public LatlngEntity() {
    }

    public LatlngEntity(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public LatlngEntity(double lat, double lng) {
        this("" + lat, "" + lng);
    }

    public LatlngEntity(LatLng latLng, String name) {
        this.baidu_latLng = latLng;
        this.baidu_latLng_name = name;
    }

    @Override
    public String toString() {
        return "LatlngEntity [lat=" + lat + ", lng=" + lng + ", address=" + address
                + ", baidu_latLng_name=" + baidu_latLng_name + "]";
    }
}
