/*
 * Serializable location record with province, city and area ids and names, plus latitude and
 * longitude kept as strings. Every field defaults to empty.
 */
package com.briveto.paigong.entity;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * 定位信息
 */

public class LocationEntity implements Serializable{

    public String id_province = "";
    public String str_province = "";
    public String id_city = "";
    public String str_city = "";

    public String str_area = "";
    public String id_area = "";


    public String lat = "";
    public String lng = "";

    /**
     * Parses both strings on every call. Check latlngIsNull first, because an empty or non-numeric
     * value makes Double.parseDouble throw NumberFormatException.
     */
    public LatLng getLatlng(){
        LatLng center = new LatLng( Double.parseDouble(lat),  Double.parseDouble(lng));
        return center;
    }

    /**
     * 判断定位不为空
     */
    public boolean isNotNull(){
        // Only the province name and id decide the result, so city and area may still be empty
        // when this returns true.
        if(TextUtils.isEmpty(str_province) || TextUtils.isEmpty(id_province)){
            return false;
        }
        return true;
    }

    /**
     * True when either coordinate is empty. That is the case in which getLatlng cannot parse.
     */
    public boolean latlngIsNull(){
        if(TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)){
            return true;
        }
        return false;
    }

}
