/*
 * Singleton store over the private SharedPreferences file "PAIDAN", keeping flags, counters,
 * search strings and cached entities under fixed keys. getInstance creates the instance, the
 * SharedPreferences and one shared Editor together, so prefs and editor stay null until it has run
 * once. Entities are written as JSON through GsonUtils.createGson() and parsed back into their
 * classes, while primitives and strings are stored directly. Each save ends in commit, which
 * writes synchronously before returning.
 */
package com.briveto.paigong.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.briveto.paigong.App;
import com.briveto.paigong.entity.HomeIconEntity;
import com.briveto.paigong.entity.HomeInfoDataEntity;
import com.briveto.paigong.entity.InfoDetailEntity;
import com.briveto.paigong.entity.LocationEntity;
import com.briveto.paigong.entity.MZSaveEntity;
import com.briveto.paigong.entity.SQGDListBaseEntity;
import com.briveto.paigong.entity.SQGDListEntity;
import com.briveto.paigong.entity.ShaixuanSPEntity;
import com.briveto.paigong.entity.UserInfoEntity;
import com.briveto.paigong.util.GsonUtils;

import java.util.ArrayList;

public class AppPreferences {

	/**
	 * Holds the unread count as a string; getUnreadNums returns "0" when nothing is stored.
	 */
	private static String unreadNumsKey = "SHARED_UNREAD_NUMS";

	private static String justSdKey = "SHARED_JUST_SD";

	private static String justLoginKey = "SHARED_JUST_LOGIN";

	private static String locationChoseKey = "SHARED_LOCATION_CHOSE";

	/**
	 * Key under which saveInfoDetail stores InfoDetailEntity JSON.
	 */
	private static String fwtkKey = "SHARED_FWTK";

	private static String smsCodeKey = "smscode";

	private static String sqgdKey = "SHARED_SQGD";

	private static String accountMzKey = "SHARED_ACCOUNT_MZ";

	private static String accountUserKey = "SHARED_ACCOUNT_USER";

	private static String userKey = "SHARED_USER";

	private static String firstEnterKey = "SHARED_FIRST_ENTER";

	private static String agreePrivacyKey = "SHARE_AGREE_PRICACY";

	private static String languageIsEnKey = "SHARED_LANGUAGE_ISEN";

	private static String newSpeakKey = "SHARED_NEW_SPEAK";

	private static String fenleiRightKey = "SHARED_FENLEI_RIGHT";

	/**
	 * Shared by saveFenleiRightShop and getLastLocationCity, so the latter reads what the former
	 * wrote.
	 */
	private static String fenleiRightShopKey = "SHARED_FENLEI_RIGHT_SHOP";

	private static String locationKey = "SHARED_LOCATION";

	private static String homeInfoKey = "SHARED_HOME_INFO";

	private static String homeIconKey = "SHARED_HOME_ICON";

	private static String searchShopKey = "SHARED_SEARCH_SHOP";

	private static String searchFwsKey = "SHARED_SEARCH_FWS";

	private static String searchXqKey = "SHARED_SEARCH_XQ";

	/**
	 * Stores the long passed to saveLastLocationTime.
	 */
	private static String lastLocationKey = "SHARED_LAST_LOCATION";

	private static String lastLocationCityKey = "SHARED_LAST_LOCATION_CITY";

	static AppPreferences instance;
	static SharedPreferences prefs;
	static SharedPreferences.Editor editor;

	public static AppPreferences getInstance() {
		// prefs and editor are assigned in the same branch as instance, so both are non-null once
		// getInstance has returned.
		if (instance == null) {
			instance = new AppPreferences();
			prefs = App.getInstance().getSharedPreferences("PAIDAN",
					Context.MODE_PRIVATE);
			// This one Editor serves every write, so puts from any method stay pending until the
			// next commit call.
			editor = prefs.edit();
		}

		return instance;
	}

	public void saveLastLocationTime(long time){
		editor.putLong(lastLocationKey,time);
		editor.commit();
	}

	public long getLastLocationTime(){
		// Returns 0 when no time has been saved.
		return prefs.getLong(lastLocationKey,0);
	}

	public void saveHomeIcon(HomeIconEntity entity){
		editor.putString(homeIconKey, GsonUtils.createGson().toJson(entity)).commit();
	}

	public HomeIconEntity getHomeIcon(){
		// No fallback here: when nothing is saved, the result is whatever fromJson yields for an
		// empty string, unlike getLocation.
		return GsonUtils.createGson().fromJson(prefs.getString(homeIconKey, ""), HomeIconEntity.class);
	}

	public void saveHomeInfo(HomeInfoDataEntity entity){
		editor.putString(homeInfoKey, GsonUtils.createGson().toJson(entity)).commit();
	}

	public HomeInfoDataEntity getHomeInfo(){
		return GsonUtils.createGson().fromJson(prefs.getString(homeInfoKey, ""), HomeInfoDataEntity.class);
	}

	public void saveInfoDetail(InfoDetailEntity entity){
		editor.putString(fwtkKey, GsonUtils.createGson().toJson(entity)).commit();
	}

	public InfoDetailEntity getInfoDetail(){
		return GsonUtils.createGson().fromJson(prefs.getString(fwtkKey, ""), InfoDetailEntity.class);
	}

	public void saveLocationChose(LocationEntity entity) {
		// A null argument is saved as an empty LocationEntity, so the stored JSON never describes
		// null.
		if (entity == null){
			entity = new LocationEntity();
		}
		editor.putString(locationChoseKey, GsonUtils.createGson().toJson(entity)).commit();
	}

	public LocationEntity getLocationChose() {
		LocationEntity entity = GsonUtils.createGson().fromJson(prefs.getString(locationChoseKey, ""), LocationEntity.class);
		// Replaces a null parse result with an empty LocationEntity, so callers never receive
		// null.
		if (entity == null){
			entity = new LocationEntity();
		}
		return entity;
	}

	public void saveLocation(LocationEntity entity){
		if (entity == null){
			entity = new LocationEntity();
		}
		editor.putString(locationKey, GsonUtils.createGson().toJson(entity)).commit();
	}

	public LocationEntity getLocation(){
		LocationEntity entity = GsonUtils.createGson().fromJson(prefs.getString(locationKey, ""), LocationEntity.class);
		if (entity == null){
			entity = new LocationEntity();
		}
		return entity;
	}

	public void saveMzSave(MZSaveEntity entity){
		editor.putString(accountMzKey, GsonUtils.createGson().toJson(entity)).commit();
	}

	public MZSaveEntity getMzSave(){
		MZSaveEntity entity = GsonUtils.createGson().fromJson(prefs.getString(accountMzKey, ""), MZSaveEntity.class);
		if (entity == null){
			// Falls back to an MZSaveEntity built from null when nothing parses.
			entity = new MZSaveEntity(null);
		}
		return entity;
	}

	public SQGDListEntity getSqgdList(){
		SQGDListEntity listEntity = GsonUtils.createGson().fromJson(prefs.getString(sqgdKey, ""), SQGDListEntity.class);
		return listEntity;
	}

	public void saveSqgdList(SQGDListEntity listEntity){
		editor.putString(sqgdKey, GsonUtils.createGson().toJson(listEntity)).commit();
	}

	public String getSearchFws(){
		// Search strings are stored raw and read back with "" as the default.
		return prefs.getString(searchFwsKey, "");
	}

	public void saveSearchFws(String things){
		editor.putString(searchFwsKey,  things).commit();
	}

	public String getSearchShop(){
		return prefs.getString(searchShopKey, "");
	}

	public void saveSearchShop(String things){
		editor.putString(searchShopKey, things).commit();
	}

	public String getSearchXq(){
		return prefs.getString(searchXqKey, "");
	}

	public void saveSearchXq(String things){
		editor.putString(searchXqKey, things).commit();
	}

	public void saveFenleiRight(ShaixuanSPEntity entity){
		editor.putString(fenleiRightKey, GsonUtils.createGson().toJson(entity)).commit();
	}

	public ShaixuanSPEntity getFenleiRight(){
		return GsonUtils.createGson().fromJson(prefs.getString(fenleiRightKey, ""), ShaixuanSPEntity.class);
	}

	public ShaixuanSPEntity getLastLocationCity(){
		return GsonUtils.createGson().fromJson(prefs.getString(fenleiRightShopKey, ""), ShaixuanSPEntity.class);
	}

	public void saveFenleiRightShop(ShaixuanSPEntity entity){
		editor.putString(fenleiRightShopKey, GsonUtils.createGson().toJson(entity)).commit();
	}

	public void saveNewSpeak(boolean value) {
		editor.putBoolean(newSpeakKey, value).commit();
	}

	public void setFirstEnterDone() {
		// Stores false, matching isFirstEnter's default of true when this was never called.
		editor.putBoolean(firstEnterKey, false).commit();
	}

	public void setAgreePrivacy() {
		editor.putBoolean(agreePrivacyKey, true).commit();
	}

    public boolean isAgreePrivacy() {
        return prefs.getBoolean(agreePrivacyKey, false);
    }

	/**
	 * The new-speak and just-sd flags default to true when unset; just-login and agree-privacy
	 * default to false.
	 */
	public boolean isNewSpeak() {
		return prefs.getBoolean(newSpeakKey, true);
	}

	public boolean isJustLogin() {
		return prefs.getBoolean(justLoginKey, false);
	}

	public void saveJustLogin(boolean value) {
		editor.putBoolean(justLoginKey, value).commit();
	}

	public boolean isJustSd() {
		return prefs.getBoolean(justSdKey, true);
	}

	public void saveJustSd(boolean value) {
		editor.putBoolean(justSdKey, value).commit();
	}

	public UserInfoEntity getUser() {
		// Returns the parsed user with no fallback, so callers must handle a missing user.
		UserInfoEntity entity = GsonUtils.createGson().fromJson(prefs.getString(accountUserKey, ""), UserInfoEntity.class);
		return entity;
	}

	public void saveUser(UserInfoEntity info) {
		editor.putString(accountUserKey, GsonUtils.createGson().toJson(info)).commit();
	}

	public void clearUser() {
		// Writes the serialized form of null under the user key instead of removing it, and
		// getUser then parses that value.
		saveUser(null);
	}

    public boolean isFirstEnter() {
        return prefs.getBoolean(firstEnterKey, true);
    }

	public void addSqgd(String order_id,boolean isSure) {
		SQGDListEntity listEntity = getSqgdList();
		// A missing, list-less or empty saved list is replaced by a new empty one before
		// appending.
		if(listEntity==null || listEntity.listBaseEntities==null ||listEntity.listBaseEntities.size()==0){
			listEntity = new SQGDListEntity();
			listEntity.listBaseEntities = new ArrayList<>();
		}
		// No duplicate check: the same order_id can be added more than once, and hasSqgd stops at
		// the first match.
		listEntity.listBaseEntities.add(new SQGDListBaseEntity(order_id,isSure));
		// The whole list is serialized and committed again on every add.
		saveSqgdList(listEntity);
	}

	public boolean hasSqgd(String order_id) {
		SQGDListEntity listEntity = getSqgdList();
		// Returns true on the first stored entry whose order_id equals the argument; a stored
		// entry with a null order_id throws NullPointerException when reached.
		if(listEntity!=null&&listEntity.listBaseEntities!=null&&listEntity.listBaseEntities.size()!=0){
			for (SQGDListBaseEntity baseEntity : listEntity.listBaseEntities){
				// Logs each stored order_id while scanning.
				Log.e("liming","ee: "+baseEntity.order_id);
				if(baseEntity.order_id.equals(order_id)){
					Log.e("liming","has sq");
					return true;
				}
			}
			Log.e("liming","has not sq");
			return false;
		}
		Log.e("liming","has not sq");
		return false;
	}

	public long getSmsCode() {
		// Returns 0 when no code has been saved.
		return prefs.getLong(smsCodeKey, 0);
	}

	public void saveSmsCode(long smsCode) {
		editor.putLong(smsCodeKey,smsCode);
		editor.commit();
	}

	public String getUnreadNums() {
		return prefs.getString(unreadNumsKey,"0");
	}

	public void saveUnreadNums(String smsCode) {
		editor.putString(unreadNumsKey,smsCode).commit();
	}
}
