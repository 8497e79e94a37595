/*
 * Stand-in for the Baidu Location SDK's BDLocation (a position fix with its address). Serializable,
 * because the app sends it as an Intent extra.
 */
package com.baidu.location;

import java.io.Serializable;

public class BDLocation implements Serializable {

    public static final int TypeGpsLocation = 61;

    private double latitude, longitude;
    private float radius;
    private String coorType;
    private int locType;
    private String addrStr, country, province, city, district, street, locationDescribe;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    /** Sets the address parts; the address string joins them as the SDK does. */
    public void setAddress(String province, String city, String district, String street, String describe) {
        this.country = "中国";
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.locationDescribe = describe;
        this.addrStr = country + nz(province) + (nz(province).equals(nz(city)) ? "" : nz(city)) + nz(district) + nz(street);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
