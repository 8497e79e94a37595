/*
 * Keeps the cached LocationEntity in AppPreferences in step with each location fix and pushes the
 * shop's position to the server. onLocationUpdated compares the fix's area string with the cached
 * str_area. On a match it refreshes only lat/lng and uploads. Otherwise updateArea asks the server
 * to resolve the area, replaces the cached entity with the answer, and then uploads. Uploading
 * needs a logged-in user whose is_shop is not "0" and who has a shop_id. Any refusal or server
 * failure is reported through reportCustomError.
 */
package com.briveto.paigong.util;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.BaseSingleResult;
import com.briveto.paigong.entity.CityResultEntity;
import com.briveto.paigong.entity.LocationEntity;
import com.briveto.paigong.entity.UserInfoEntity;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;

/**
 * 更新定位帮助类
 */

public class LocationHelper {

    private static String TAG = "lihua-location";


    /**
     * Answers false only when a cached non-empty str_area equals area, and only in that case also
     * saves the fix's coordinates. A missing entity, an empty cached area, or a mismatch answers
     * true and leaves preferences untouched. For example, cached "A" with area "A" gives false,
     * and cached "A" with a null area gives true.
     */
    public static void checkAreaChanged(String area, BDLocation location,final NormalBooleanInterface listener) {
        LocationEntity entity = AppPreferences.getInstance().getLocation();
        if (entity != null && !TextUtils.isEmpty(entity.str_area)) {
            if (entity.str_area.equals(area)) {
                // Coordinates are stored as strings by concatenation, so a latitude of 39.9 is
                // saved as "39.9".
                entity.lat = location.getLatitude() + "";
                entity.lng = location.getLongitude() + "";
                AppPreferences.getInstance().saveLocation(entity);
                if (listener != null) {
                    listener.click(false);
                }
                return;
            } else {
                if (listener != null) {
                    listener.click(true);
                }
            }
        } else {
            if (listener != null) {
                listener.click(true);
            }
        }

    }

    /**
     * Posts the edit-address request built from these values and handles the reply on the
     * callback. Success is only logged; failure is logged and reported with the area and the
     * server's info text.
     */
    private static void changeLocation(final String area, String locationX, String lat, String lng, String id) {
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildEditShopAddressRequest(area, locationX, lat, lng, id),
                new NormalStringInterface() {
                    @Override
                    public void click(String response) {
                        // Runs before parsing, so any progress dialog is closed for both outcomes.
                        DialogUtils.dismissProgress();
                        Base base = GsonUtils.createGson().fromJson(response, Base.class);
                        if (base.success()) {
                            Log.e(TAG, "change location success");
                        } else {
                            Log.e(TAG, "change location failed ." + base.info);
                            NetworkRequester.getInstance().reportCustomError("network2ChangeLocation：上传定位错误:定位信息为:" + area + ",接口请求失败:" + base.info);
                        }
                    }
                });
    }

    /**
     * 定位更新的响应函数，保存当前位置
     *
     * @param area 行政区域
     */
    public static void onLocationUpdated(String area, BDLocation location) {
        LocationEntity entity = AppPreferences.getInstance().getLocation();
        // The null and empty checks come first so equals is never called on a null str_area. Any
        // of the three cases sends the fix to the server lookup instead of trusting the cache.
        if (entity == null || TextUtils.isEmpty(entity.str_area) || !entity.str_area.equals(area)) {
            updateArea(area, location);
        } else {
            entity.lat = location.getLatitude() + "";
            entity.lng = location.getLongitude() + "";
            // The cached entity is saved before uploading, so the new coordinates are kept even if
            // the upload is refused.
            AppPreferences.getInstance().saveLocation(entity);
            uploadCurrentLocation(area, location);
        }
    }

    private static void uploadCurrentLocation(String area, BDLocation location) {
        UserInfoEntity user = AppPreferences.getInstance().getUser();
        // "0".equals(...) is null-safe, so a null is_shop does not block the upload; only the
        // exact string "0" does.
        if (!UserSession.getInstance().isLoggedIn() || user == null || "0".equals(user.is_shop)) {
            NetworkRequester.getInstance().reportCustomError("network2ChangeLocationBefore:上传定位错误:定位信息为:" + area + ",未登录或未入住");
            Log.e(TAG, "not login or user info wrong");
            return;
        }
        if (!TextUtils.isEmpty(user.shop_id)) {
            // The fix's street is sent as locationX alongside the coordinates and the shop_id as
            // the id.
            changeLocation(area, location.getStreet(), location.getLongitude() + "",
                    location.getLatitude() + "", user.shop_id);
        } else {
            NetworkRequester.getInstance().reportCustomError("network2ChangeLocationBefore:上传定位错误:定位信息为:" + area + ",未入驻为服务商");
            Log.e(TAG, "not business");
        }
    }

    /**
     * 更新城市信息
     *
     * @param area 行政区域
     */
    private static void updateArea(final String area, final BDLocation location) {
        Log.e(TAG, "update_area =========================");
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildAreaRequest(area),
                new NormalStringInterface() {
                    @Override
                    public void click(String s) {
                        Base base = GsonUtils.createGson().fromJson(s, Base.class);
                        if (base.success()) {
                            Log.e(TAG, "update_area ========================= succeed");
                            // The same response string is parsed a second time, now as
                            // CityResultEntity. Java requires that type to be a subtype of
                            // BaseSingleResult<CityResultEntity> for this assignment to compile.
                            BaseSingleResult<CityResultEntity> result = GsonUtils.createGson().fromJson(s, CityResultEntity.class);
                            // A fresh entity replaces the cached one entirely: its ids and names
                            // come from result.data and its coordinates from the fix.
                            LocationEntity entity = new LocationEntity();
                            entity.id_province = result.data.province_id;
                            entity.str_province = result.data.province_name;
                            entity.id_city = result.data.city_id;
                            entity.str_city = result.data.city_name;
                            entity.id_area = result.data.area_id;
                            entity.str_area = result.data.area_name;
                            entity.lat = location.getLatitude()+"";
                            entity.lng = location.getLongitude()+"";
                            AppPreferences.getInstance().saveLocation(entity);
                            // Called only after saveLocation, so the upload path reads the newly
                            // saved state.
                            uploadCurrentLocation(area, location);
                        } else {
                            Log.e(TAG, "update_area ========================= failed");
                            NetworkRequester.getInstance().reportCustomError("上传定位错误:定位信息为:" + area + ",检索区域失败:" + base.toString());
                            Log.e(TAG, "getCityIdByArea failed:" + base.message());
                        }
                    }
                });
    }


}
