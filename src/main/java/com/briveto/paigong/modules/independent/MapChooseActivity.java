/*
 * Lets the user pick a point on a Baidu map inside a chosen province and city, and returns it to
 * the calling activity as a LatlngEntity. Text typed in the search box goes to SuggestionSearch,
 * whose results fill MapSuggestionAdapter's list and may recentre the map. Tapping the map or a
 * map POI starts a reverse geocode; its ReverseGeocodeCallback builds an address string, then
 * leads to confirmSelection and returnResult. The region names and ids, provinceEntity,
 * latlngEntity and district are shared fields. They are filled from the intent entity or from the
 * province picker, and read when the address is built. A 10-second timeout runnable returns
 * latlngEntity as it stands if no geocode result has arrived.
 */
package com.briveto.paigong.modules.independent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.LatlngEntity;
import com.briveto.paigong.entity.LocationEntity;
import com.briveto.paigong.entity.ProvinceResultEntity;
import com.briveto.paigong.interfaces.LatlngInterface;
import com.briveto.paigong.interfaces.MyPLocationListener;
import com.briveto.paigong.interfaces.NormalGeocodeInterface;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.AppUtils;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GeoCoderHelper;
import com.briveto.paigong.util.LocationUtils;
import com.briveto.paigong.views.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened for a result through start(). On success it sets RESULT_OK, with the location under
 * "INTENT_ENTITY" and the province entity under "INTENT_ENTITY2" on the starting intent.
 */
public class MapChooseActivity extends BaseActivity {

    TitleBar titleBar;

    /**
     * Location passed to start(). When it has a province name, its region seeds the first search
     * instead of opening ProvinceListActivity.
     */
    LocationEntity intentLocation;

    ListView suggestionList;
    MapView mapView;
    BaiduMap baiduMap;

    TextView cityText;
    TextView searchButton;
    EditText searchEdit;

    MapSuggestionAdapter suggestionAdapter;
    /**
     * Device position from the last location fix. showMyLocationMarker redraws it after each map
     * clear; it stays null until a fix arrives.
     */
    LatLng myLatLng;

    /**
     * Result under construction, created on the first reverse geocode or province pick. Each
     * geocode overwrites its lat, lng and address, and returnResult hands it back.
     */
    LatlngEntity latlngEntity;
    MyPLocationListener locationListener;
    /**
     * Reset to false before each reverse geocode and set true in ReverseGeocodeCallback.getResult,
     * so the timeout runnable can tell whether an answer came.
     */
    boolean geocodeDone = false;
    android.os.Handler handler = new android.os.Handler();

    /**
     * Posted for 10000 ms after each reverse geocode request. If no result came by then, it closes
     * the progress dialog, releases the geocoder helper and returns latlngEntity with whatever
     * fields it already holds.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if(!geocodeDone){
                toast("定位超时，请手动输入地址!");
                DialogUtils.dismissProgress();
                GeoCoderHelper.getInstance().release();
                returnResult(latlngEntity);
            }
        }
    };

    /**
     * Guards startLocation against a second request and is cleared in locationListener once a fix
     * arrives.
     */
    boolean locating;   //是否正在定位

    /**
     * Filled from the intent entity in initViews or from the picker in onActivityResult.
     * buildFullAddress puts the province and city names in front of an address, and the geocode
     * callback strips all three names out of names.
     */
    String provinceName, cityName, areaName;
    String provinceId, cityId, areaId;

    /**
     * District from the last reverse geocode. It is null before any result, and buildFullAddress
     * then adds nothing for it.
     */
    String district;

    PoiSearch poiSearch;
    SuggestionSearch suggestionSearch;

    /**
     * Set only by the search button. It makes showSuggestions centre on the first hit and hide the
     * list instead of showing it; an empty keyword resets it.
     */
    boolean searchRequested = false;
    /**
     * Mirrors the search box focus. The text watcher queries only while this is true, so the
     * setText done after clearing focus in the suggestion pick callback starts no query.
     */
    boolean searchFocused = false;

    /**
     * Keyword last sent by the text watcher. The same keyword is sent again only when the
     * suggestion list is hidden.
     */
    String lastKeyword = "";

    /**
     * The key is always put, even when l is null; a null l makes initViews open
     * ProvinceListActivity first.
     */
    public static void start(Activity activity , LocationEntity l , int requestCode) {
        Intent intent = new Intent(activity , MapChooseActivity.class);
        intent.putExtra("INTENT_ENTITY" , l);
        if(l == null){
            Log.e("zhuxu" , "start location is null");
        }else{
            Log.e("zhuxu" , "start location is not null");
        }
        activity.startActivityForResult(intent , requestCode);
    }

    /**
     * Moves the camera to latLng at zoom 18 without touching overlays.
     */
    private void centerMap(LatLng latLng){
        MapStatusUpdate center = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(latLng).zoom(18).build());
        baiduMap.setMapStatus(center);
    }

    /**
     * The marker's extra Bundle carries only addr, under the key "addr".
     */
    private void addMarker(LatLng point , int resource , String name , String addr ,  String province , String city){
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(resource);
        Bundle des = new Bundle();
        des.putString("addr" , addr);
        MarkerOptions option = new MarkerOptions().position(point)
                .icon(bitmap).extraInfo(des).perspective(true);
        baiduMap.addOverlay(option);
    }

    /**
     * Clearing first removes any earlier target marker, leaving just the device marker. With no
     * fix yet, the map is left empty.
     */
    private void showMyLocationMarker(){
        baiduMap.clear();
        if(myLatLng != null){
            addMarker(myLatLng , R.mipmap.icon_location_mine , "location" , "location", "" , "");
        }
    }

    private void startLocation(){
        if(locating){
            return;
        }
        locating = true;
        Log.e("zhuxu" , "startLocation inside");
        LocationUtils.getInstance().requestLocation(locationListener);
    }


    /**
     * Replaces all overlays with a marker at the fix and zooms to 20, closer than centerMap's 18.
     */
    private void setMapLocation(BDLocation l){
        baiduMap.clear();
        myLatLng = new LatLng(l.getLatitude() , l.getLongitude());
        addMarker(myLatLng , R.mipmap.icon_location_mine , "location", "location","" , "");

        MapStatusUpdate center = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(myLatLng).zoom(20).build());
        baiduMap.setMapStatus(center);
    }

    /**
     * citylimit(true) keeps hits inside city. Results come back asynchronously through the
     * listener set in initViews, which forwards them to showSuggestions.
     */
    private void requestSuggestions(String city , String keyword){
        suggestionSearch.requestSuggestion(new SuggestionSearchOption()
                .city(city).citylimit(true).keyword(keyword));
    }

    /**
     * A null list is ignored, and an empty one hides the list and shows a toast. Otherwise the
     * adapter gets the list. On the first result set, or after a button search, the map centres on
     * the first entry when it has a point and key, and isFirst is cleared. A button search then
     * also hides the list and clears searchRequested. In every other case the list is shown.
     */
    private void showSuggestions(List<SuggestionResult.SuggestionInfo> list){
        if(list == null){
            return;
        }
        Log.e("zhuxu" , "setMapSugPoint : " + list.size());
        if(list != null && list.size() > 0){
            suggestionAdapter.setData((ArrayList<SuggestionResult.SuggestionInfo>)list);
            if(searchRequested || isFirst){
                if(list.get(0).getPt() != null && !TextUtils.isEmpty(list.get(0).getKey())){
                    isFirst = false;
                    showMyLocationMarker();
                    centerMap(list.get(0).getPt());
                    Log.e("zhuxu" , "setMapSugPoint : set Center");
                    if(searchRequested){
                        searchRequested = false;
                        suggestionList.setVisibility(View.GONE);
                        return;
                    }
                }
            }
            suggestionList.setVisibility(View.VISIBLE);
        }else{
            AppUtils2.showShortToast("未检索到相关信息");
            suggestionList.setVisibility(View.GONE);
        }
    }

    /**
     * Joins province name, city name, district (if any) and name; a null name adds nothing.
     * Example: province P, city C, district D and name N give PCDN. returnResult applies it to
     * l.address before finishing.
     */
    private String buildFullAddress(String name){
        Log.e("zhuxu" , "setResultFinish name is : " + name);
        String name1 = name;
        Log.e("zhuxu" , "setResultFinish name1 is : " + name1);

        name1 = provinceName + cityName + (district == null ? "" : district) + (name1 == null ? "" : name1);

        return name1;
    }

    /**
     * With director true, it shows the passed distance and the full address in a dialog. Accept
     * returns the result; the other button only redraws the device marker, dropping the target
     * marker. With director false, it returns at once.
     */
    private void confirmSelection(boolean director , double distance){
        if(director){
            DialogUtils.showCustomDialog(MapChooseActivity.this,
                    "是否确定选择 (距您" + AppUtils2.formatDistance(distance) + ")" + buildFullAddress(latlngEntity.address) ,
                    "选择" , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            returnResult(latlngEntity);
                        }
                    } , "点错了" ,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMyLocationMarker();
                        }
                    } , false);
        }else{
            returnResult(latlngEntity);
        }
    }

    /** 逆向地理解析，director 为 true 时先弹窗确认再返回 */
    private void requestReverseGeocode(boolean director , String name , LatLng latLng){
        // Earlier chosen location from AppPreferences, used only to measure how far the new point
        // lies. It stays null when none is stored, which gives a distance of 0.
        LatLng original = null;
        if(AppPreferences.getInstance().getLocationChose() != null
                && !AppPreferences.getInstance().getLocationChose().latlngIsNull()){
            original = AppPreferences.getInstance().getLocationChose().getLatlng();
        }
        // The existing entity is reused, so a provinceEntity set on it in onActivityResult is
        // kept. Only lat and lng are replaced, stored as strings.
        if(latlngEntity == null){
            Log.e("zhuxu1" , "latlng is null");
            latlngEntity = new LatlngEntity(latLng.latitude , latLng.longitude);
        }else{
            Log.e("zhuxu1" , "latlng is not null");
            latlngEntity.lat = "" + latLng.latitude;
            latlngEntity.lng = "" + latLng.longitude;
        }

        // The progress dialog, the reset flag and the timeout are set before the request so the
        // callback can undo them. Each call posts another timeout, and the callback removes every
        // pending one.
        DialogUtils.showDefaultProgress(this);
        geocodeDone = false;
        handler.postDelayed(timeoutRunnable , 10000);
        // The callback keeps latLng itself as its target for the distance, and the geocoder gets a
        // new LatLng with the same values.
        GeoCoderHelper.getInstance().reverseGeocode(new LatLng(latLng.latitude , latLng.longitude),
                new ReverseGeocodeCallback(MapChooseActivity.this , name , original , latLng , director));
    }


    /**
     * Requires a city and a keyword before querying. It is called by the search button and by
     * initViews when the intent supplies an area.
     */
    private void searchFromInput(){
        String cityString = cityText.getText().toString();
        String keywordString = searchEdit.getText().toString();

        if(TextUtils.isEmpty(cityString)){
            AppUtils2.showShortToast("请选择目标城市");
            return;
        }
        if(TextUtils.isEmpty(keywordString)){
            AppUtils2.showShortToast("搜索内容不能为空");
            searchRequested = false;
            return;
        }
        requestSuggestions(cityString , keywordString);
    }

    private void initViews(){
        // Relies on the extras bundle that start() fills.
        intentLocation = (LocationEntity)getIntent().getExtras().get("INTENT_ENTITY");
        if(intentLocation == null){
            Log.e("zhuxu" , "map choose location is null");
        }else{
            Log.e("zhuxu" , "map choose location is not null");
        }
        titleBar = (TitleBar)findViewById(R.id.title_bar);
        titleBar.setTitle("选择位置");
        cityText = (TextView)findViewById(R.id.layout_mapchoose_search_1);
        searchButton = (TextView)findViewById(R.id.layout_mapchoose_search_btn);
        searchEdit = (EditText)findViewById(R.id.layout_mapchoose_search);
        suggestionList = (ListView)findViewById(R.id.layout_location_record_sug_listview);
        suggestionAdapter = new MapSuggestionAdapter(getThisActivity());
        // Called by the adapter when a suggestion is picked. An entry without a name or point only
        // shows a toast. Otherwise the list closes, focus is cleared before the name goes into the
        // box so the text watcher ignores it, and the map centres on the point without a reverse
        // geocode.
        suggestionAdapter.setLatlngCallBack(getThisActivity(), new LatlngInterface() {
            @Override
            public void getLatlng(LatlngEntity latlngEntity1) {
                if(latlngEntity1 == null
                        || TextUtils.isEmpty(latlngEntity1.baidu_latLng_name)
                        || latlngEntity1.baidu_latLng == null){
                    AppUtils2.showShortToast("无法获取该位置!");
                    Log.e("zhuxu" , latlngEntity1 == null ? "latlngEntity is null" : "latlngEntity : " + latlngEntity1.toString());
                }else{
                    if(suggestionList.getVisibility() == View.VISIBLE){
                        suggestionList.setVisibility(View.GONE);
                    }
                    searchEdit.clearFocus();
                    searchFocused = false;
                    searchEdit.setText(latlngEntity1.baidu_latLng_name);
                    centerMap(latlngEntity1.baidu_latLng);
                    DialogUtils.hideKeyboard(getThisActivity(), searchEdit);
                }
            }
        });
        suggestionList.setAdapter(suggestionAdapter);
        mapView = (MapView)findViewById(R.id.mmap);
        baiduMap = mapView.getMap();
        mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(suggestionList.getVisibility() == View.VISIBLE){
                    suggestionList.setVisibility(View.GONE);
                }
                DialogUtils.hideKeyboard(getThisActivity(), searchEdit);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchRequested = true;
                searchFromInput();
            }
        });
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cityString = cityText.getText().toString();
                String keywordString = searchEdit.getText().toString();

                if(TextUtils.isEmpty(cityString)){
                    AppUtils2.showShortToast("请选择目标城市");
                }else{
                    requestSuggestions(cityString , keywordString);
                }
            }
        });

        // Unregisters itself on the first fix so later fixes do not move the map, then draws the
        // fix and clears locating.
        locationListener = new MyPLocationListener(){
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                super.onReceiveLocation(bdLocation);
                LocationUtils.getInstance().getLocationClient().unRegisterLocationListener(this);
                setMapLocation(bdLocation);
                locating = false;
            }
        };
        // A tap while the list is open only closes it. Otherwise a target marker replaces any
        // earlier one, and a confirmed reverse geocode runs with an empty name, so the callback
        // builds the address from the semantic description.
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if(suggestionList.getVisibility() == View.VISIBLE){
                    suggestionList.setVisibility(View.GONE);
                }else{
                    showMyLocationMarker();
                    addMarker(latLng , R.mipmap.icon_map_target , "" , "" , "" , "");
                    requestReverseGeocode(true , "" , latLng);
                }

            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                if(suggestionList.getVisibility() == View.VISIBLE){
                    suggestionList.setVisibility(View.GONE);
                }else{
                    showMyLocationMarker();
                    Log.e("zhuxu" , "map poi : " + mapPoi.toString());
                    LatLng l = mapPoi.getPosition();
                    addMarker(l , R.mipmap.icon_map_target , "" , "" , "" , "");
                    requestReverseGeocode(true, mapPoi.getName() , mapPoi.getPosition());
                }
                return false;
            }
        });
        poiSearch = PoiSearch.newInstance();
        // Reacts only when a result has no POIs, showing a toast if the search box holds text.
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                if(poiResult.getAllPoi() != null){
                    for(PoiInfo p : poiResult.getAllPoi()){
                    }
                }else{
                    String keywordString = searchEdit.getText().toString();
                    if(!TextUtils.isEmpty(keywordString)){
                        AppUtils2.showShortToast("未搜索到相关地址");
                    }
                }
            }
            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });

        suggestionSearch = SuggestionSearch.newInstance();
        // Each suggestion result goes to showSuggestions, which handles null and empty lists.
        suggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                showSuggestions(suggestionResult.getAllSuggestions());
            }
        });
        // Without a province in the intent, the user picks one first under request code 7, handled
        // in onActivityResult. Otherwise the intent fills the same fields onActivityResult would
        // fill, and a search starts at once.
        if(intentLocation == null || TextUtils.isEmpty(intentLocation.str_province)){
            //跳转选择省市
            startActivityForResult(new Intent(this, ProvinceListActivity.class) , 7);
        }else{
            //直接查询
            cityText.setText(intentLocation.str_city);
            provinceEntity = new ProvinceResultEntity(intentLocation.id_province , intentLocation.str_province ,
                    intentLocation.id_city , intentLocation.str_city , intentLocation.id_area , intentLocation.str_area);
            provinceId = provinceEntity.id_provicne;
            cityId = provinceEntity.id_city;
            areaId = provinceEntity.id_area;

            provinceName = provinceEntity.str_provicne;
            cityName = provinceEntity.str_city;
            areaName = provinceEntity.str_area;

            Log.e("zhuxu" , "map choose " + provinceName + " : " + cityName + " : " + areaName);
            Log.e("zhuxu" , "map choose " + provinceEntity.toString());

            // The city is shown and searched with the substring 市辖区 removed.
            cityText.setText(cityName.replace("市辖区" , ""));

            // An area name becomes the keyword. Without one, the keyword falls back to 区, so the
            // first query is never empty.
            if(!TextUtils.isEmpty(intentLocation.str_area)){
                searchEdit.setText(intentLocation.str_area);
                searchFromInput();
            }else{
                String keywordString = searchEdit.getText().toString();
                if(TextUtils.isEmpty(keywordString)){
                    keywordString = "区";
                }
                requestSuggestions(cityName.replace("市辖区" , "") , keywordString);
            }
        }

        // Both listeners return false, which leaves the keyboard's default action handling in
        // place.
        searchEdit.setOnEditorActionListener(editorActionListener);
        cityText.setOnEditorActionListener(editorActionListener);

        // Registered after the text set above, so that text starts no query from the watcher.
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                searchFocused = hasFocus;
            }
        });

        // A view holds one click listener, so this empty one replaces the one set earlier, and a
        // click on the box does nothing by itself.
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * The locate button asks for one fix. The city text opens ProvinceListActivity with INTENT_KEY
     * true under request code 7, the same code onActivityResult handles.
     */
    public void MapChooseClick(View v){
        switch (v.getId()){
            case R.id.layout_fragment_home_location:
                startLocation();
                break;
            case R.id.layout_mapchoose_search_1:
                startActivityForResult(new Intent(MapChooseActivity.this
                        ,ProvinceListActivity.class).putExtra("INTENT_KEY" , true), 7);
                break;
            default:
        }
    }

    /**
     * Without a province id, it shows a dialog offering to reopen the province picker and does not
     * finish. Otherwise it attaches provinceEntity, expands l.address with buildFullAddress, and
     * returns l with the province entity.
     */
    public void returnResult(LatlngEntity l){

        if(provinceEntity == null || TextUtils.isEmpty(provinceEntity.id_provicne)){
            Log.e("zhuux" , "setResultFinish if");
            DialogUtils.showCustomDialog(MapChooseActivity.this , "省市信息错误，请检查或重新选择!"
                    , "去选择" , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(MapChooseActivity.this,
                                    ProvinceListActivity.class) , 7);
                        }
                    } , "知道了" , null ,false);
        }else {
            if(provinceEntity != null){
                l.provinceEntity = provinceEntity;
            }
            l.address = buildFullAddress(l.address);
            Log.e("zhuux" , "setResultFinish if else");
            setResult(RESULT_OK , getIntent().putExtra("INTENT_ENTITY" , l).
                    putExtra("INTENT_ENTITY2" , provinceEntity));
            finish();
        }
    }

    /**
     * Same checks as searchFromInput, but leaves searchRequested untouched, so the results list is
     * shown rather than hidden.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            String cityString = cityText.getText().toString();
            String keywordString = searchEdit.getText().toString();
            if(TextUtils.isEmpty(cityString)){
                AppUtils2.showShortToast("请选择目标城市");
            }else if(TextUtils.isEmpty(keywordString)){
                AppUtils2.showShortToast("搜索内容不能为空");
            }else{
                requestSuggestions(cityString , keywordString);
            }
            return false;
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Runs only while the box has focus. A query goes out when the keyword differs from the
        // last one sent, or when the list is hidden. Example: with lastKeyword abc and the list
        // visible, text that again reads abc sends nothing.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!searchFocused){
                return;
            }
            String cityString = cityText.getText().toString();
            String keywordString = searchEdit.getText().toString();
            if(TextUtils.isEmpty(cityString)){
                AppUtils2.showShortToast("请选择目标城市");
            }else if(!lastKeyword.equals(keywordString) || suggestionList.getVisibility() != View.VISIBLE){
                lastKeyword = keywordString;
                requestSuggestions(cityString , keywordString);
            }else{
                //已存在
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Replaced from the intent in initViews or from the picker result; returnResult refuses to
     * finish while its province id is empty.
     */
    ProvinceResultEntity provinceEntity = new ProvinceResultEntity();
    /**
     * Handles only request code 7 with RESULT_OK. It stores the picked region in the name and id
     * fields, shows the city and area, links the entity to latlngEntity, and searches for the
     * area, or for 区 when the area is empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == 7){
            provinceEntity = (ProvinceResultEntity)data.getExtras().get("INTENT_ENTITY");
            provinceId = provinceEntity.id_provicne;
            cityId = provinceEntity.id_city;
            areaId = provinceEntity.id_area;

            provinceName = provinceEntity.str_provicne;
            cityName = provinceEntity.str_city;
            areaName = provinceEntity.str_area;

            cityText.setText(cityName.replace("市辖区" , ""));
            searchEdit.setText(areaName);
            String keywordString = searchEdit.getText().toString();
            if(TextUtils.isEmpty(keywordString)){
                keywordString = "区";
            }
            if(latlngEntity == null){
                latlngEntity = new LatlngEntity();
            }
            AppUtils.debugLog("provinceEntity : " + provinceEntity.toString());
            latlngEntity.provinceEntity = provinceEntity;
            requestSuggestions(cityName.replace("市辖区" , "") , keywordString);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.layout_mapchoose);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Both search objects are released, and a pending timeout is removed so it cannot call
        // returnResult after destruction; the map view is destroyed before the superclass.
        if(null != poiSearch){
            poiSearch.destroy();
        }
        if(null != suggestionSearch){
            suggestionSearch.destroy();
        }
        BaiduMapRoutePlan.finish(this);
        handler.removeCallbacks(timeoutRunnable);
        if(null != mapView){
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    /** 点击地图，逆向获取地理位置落地的回调  */
    class ReverseGeocodeCallback implements NormalGeocodeInterface{

        /**
         * Per-request values: the POI name (empty for plain map taps), the stored earlier
         * location, the tapped point, and whether confirmSelection should ask first.
         */
        final MapChooseActivity activity;
        final String poiName;
        final LatLng prevLatLng;
        final LatLng targetLatLng;
        final boolean showConfirm;

        ReverseGeocodeCallback(MapChooseActivity ac , String name , LatLng prev , LatLng target , boolean shouldShowConfirm){
            this.activity = ac;
            this.poiName = name;
            this.prevLatLng = prev;
            this.targetLatLng = target;
            this.showConfirm = shouldShowConfirm;
        }

        @Override
        public void getResult(ReverseGeoCodeResult result) {

            // Marks the request done and cancels the timeout before anything else, so the timeout
            // cannot return a second result.
            geocodeDone = true;
            handler.removeCallbacks(timeoutRunnable);
            DialogUtils.dismissProgress();

            //获取位置描述信息
            activity.district = result.getAddressDetail().district;
            // This local copy shadows the activity field of the same name; both hold the geocoded
            // district.
            String district = result.getAddressDetail().district;
            String sematicDescription = result.getSematicDescription();
            String address = "";
            // With no POI name, the address is the semantic description with the district text
            // taken out, as buildFullAddress puts the district in front. replaceAll treats each
            // name as a regular expression pattern.
            if(TextUtils.isEmpty(poiName)){
                Log.e("zhuxu" , "无poiname");
                address = sematicDescription.replaceAll(district , "");
            }else{
                // With a POI name, the province, city, area and district names are stripped from
                // it. When the geocoder also gives a POI region that contains neither the POI name
                // nor the district, the region name goes in front. Example: region R and stripped
                // name N give RN.
                if(result.getPoiRegionsInfoList() == null || result.getPoiRegionsInfoList().size() == 0){
                    Log.e("zhuxu" , "无region");
                    address = poiName.replaceAll(activity.provinceName , "")
                            .replaceAll(activity.cityName , "")
                            .replaceAll(activity.areaName, "")
                            .replaceAll(district , "");
                }else{
                    Log.e("zhuxu" , "有region");
                    String region = result.getPoiRegionsInfoList().get(0).regionName;
                    address = poiName.replaceAll(activity.provinceName , "")
                            .replaceAll(activity.cityName , "")
                            .replaceAll(activity.areaName, "")
                            .replaceAll(district , "");
                    if(region.contains(poiName)){
                        Log.e("zhuxu" , "有region  11");
                    }else if(!region.contains(district)){
                        Log.e("zhuxu" , "有region  22");
                        address = region + address;
                    }else{
                        Log.e("zhuxu" , "有region  21");
                    }
                }
            }
            activity.latlngEntity.address = address;
            // Straight-line distance in metres from the stored earlier location; 0 when none is
            // stored.
            double distance = prevLatLng == null ? 0 : DistanceUtil.getDistance(prevLatLng , targetLatLng);
            Log.e("zhuxu" , "distance is " + distance);

            Log.e("zhuxu" , "poi name is " + poiName);
            // Search box text with the region names and POI name removed. If the built address
            // already contains it, confirmation goes ahead directly. An empty leftover is
            // contained in any string, so it also goes direct.
            String addOldAddress = searchEdit.getText().toString()
                    .replaceAll(activity.provinceName , "")
                    .replaceAll(activity.cityName , "")
                    .replaceAll(activity.areaName, "")
                    .replaceAll(district , "")
                    .replaceAll(poiName , "");
            if(activity.latlngEntity.address.contains(addOldAddress)){
                confirmSelection(showConfirm, distance);
            }else{
                //输入的地名在返回的地址中不存在
                String string = "当前选择地址为 : <br>" + activity.buildFullAddress(activity.latlngEntity.address) + "<br>" + "是否将您搜索的当前位置添加到地址中?";
                DialogUtils.showCustomDialog(getThisActivity() , string
                        , "使用当前选择", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmSelection(showConfirm, distance);
                            }
                        }, "加入", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Example: leftover Gate and address Park give GatePark, before
                                // buildFullAddress adds the region in returnResult.
                                activity.latlngEntity.address = addOldAddress + activity.latlngEntity.address;
                                confirmSelection(showConfirm, distance);
                            }
                        }, true);
            }
        }
    }

}
