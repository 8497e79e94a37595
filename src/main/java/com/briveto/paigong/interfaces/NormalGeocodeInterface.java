/*
 * Callback that receives a Baidu map ReverseGeoCodeResult through getResult.
 */
package com.briveto.paigong.interfaces;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public interface NormalGeocodeInterface {
    void getResult(ReverseGeoCodeResult reverseGeoCodeResult);
}
