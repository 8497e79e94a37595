/* Stand-in for the Baidu Map SDK's reverse geocode result. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String district;
    }

    public static class PoiRegionsInfo {
        public String regionName;
    }

    LatLng location;
    String address;
    String sematicDescription;
    int cityCode;
    final AddressComponent addressDetail = new AddressComponent();
    final List<PoiRegionsInfo> poiRegions = new ArrayList<>();

    public int getCityCode() {
        return cityCode;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public String getSematicDescription() {
        return sematicDescription;
    }

    public List<PoiRegionsInfo> getPoiRegionsInfoList() {
        return poiRegions;
    }

    @Override
    public String toString() {
        return "ReverseGeoCodeResult: error = " + error + ", address = " + address + ", sematicDescription = "
                + sematicDescription + ", cityCode = " + cityCode + ", location = " + location;
    }
}
