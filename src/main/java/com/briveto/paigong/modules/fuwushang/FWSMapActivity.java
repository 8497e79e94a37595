/*
 * Shows a Baidu map centred on the device's location, with one target marker for each service
 * provider in the intent's list that has both coordinates. onCreate calls initViews, which reads
 * the intent entity and hides the search panel and suggestion list. It then builds a listener that
 * handles a single location fix, starts locating, and registers a marker-tap handler that opens a
 * provider's detail screen. The locating flag stops overlapping location requests, and the
 * lifecycle callbacks are forwarded to the MapView.
 */
package com.briveto.paigong.modules.fuwushang;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.FWSMapIntentEntity;
import com.briveto.paigong.entity.FuwushangListEntity;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.LocationUtils;
import com.briveto.paigong.interfaces.MyPLocationListener;
import com.briveto.paigong.views.TitleBar;

public class FWSMapActivity extends BaseActivity{

    MapView mapView;
    BaiduMap baiduMap;
    TitleBar titleBar;
    ListView suggestionList;
    LinearLayout searchPanel;
    MyPLocationListener locationListener;
    FWSMapIntentEntity intentEntity;
    /**
     * True from startLocation until the listener receives a fix; while it is set, further
     * startLocation calls return at once.
     */
    boolean locating;
    /**
     * Null until the first fix; setMapLocation sets it and showMyLocation reads it.
     */
    LatLng currentLatLng;

    /**
     * Clearing removes every overlay, provider markers included, so only the own-location marker
     * remains afterwards.
     */
    private void showMyLocation(){
        baiduMap.clear();
        addMarker(currentLatLng, R.mipmap.icon_location_mine,"location","location","","");
    }

    /**
     * Of the arguments, only latlng, drawable and id reach the marker; id is stored in a Bundle
     * under "ID", which the marker-tap handler reads back.
     */
    private void addMarker(LatLng latlng, int drawable, String type, String title, String id, String phone){
        BitmapDescriptor bdA = BitmapDescriptorFactory
                .fromResource(drawable);
        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        MarkerOptions ooA = new MarkerOptions().position(latlng).icon(bdA)
                .extraInfo(bundle).perspective(true);
        baiduMap.addOverlay(ooA);
    }

    private void initViews(){
        // The list in this entity is walked again on every fix to place the provider markers.
        intentEntity = (FWSMapIntentEntity) getIntent().getExtras().get("INTENT_ENTITY");
        searchPanel = (LinearLayout) findViewById(R.id.layout_mapchoose_search_p);
        suggestionList = (ListView) findViewById(R.id.layout_location_record_sug_listview);
        suggestionList.setVisibility(View.GONE);
        searchPanel.setVisibility(View.GONE);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("服务商信息");
        mapView = (MapView) findViewById(R.id.mmap);
        baiduMap = mapView.getMap();

        locationListener = new MyPLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                super.onReceiveLocation(location);
                // Unregistering makes the listener handle one fix per request; startLocation
                // registers it again through requestLocation.
                LocationUtils.getInstance().getLocationClient().unRegisterLocationListener(this);
                // setMapLocation clears the map, so the provider markers must be added after this
                // call, as the loop below does.
                setMapLocation(location);
                locating = false;
                for (FuwushangListEntity entity : intentEntity.mList) {
                    if (!TextUtils.isEmpty(entity.weidu) && !TextUtils.isEmpty(entity.jingdu)) {
                        Log.e("zhuxu", "weidu : "+entity.weidu+ " : " + entity.jingdu);
                        // weidu is used as latitude and jingdu as longitude; text that is not a
                        // number makes parseDouble throw NumberFormatException.
                        addMarker(new LatLng(Double.parseDouble(entity.weidu), Double.parseDouble(entity.jingdu)), R.mipmap.icon_map_target, "", "", entity.id,"");
                    }
                }
            }
        };
        startLocation();

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                String id = marker.getExtraInfo()
                        .getString("ID");
                // The own-location marker carries an empty ID, so tapping it does nothing; only
                // provider markers open a detail screen.
                if(!TextUtils.isEmpty(id)) {
                    ActivityNavigator.openFuwushangDetail(FWSMapActivity.this, id);
                }
                // Returning false marks the tap as not consumed by this handler.
                return false;
            }
        });
    }

    private void setMapLocation(BDLocation location){
        baiduMap.clear();
        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        addMarker(currentLatLng, R.mipmap.icon_location_mine,"location","location","","");
        // Centres on the fix at zoom level 17 and re-enables scroll and zoom gestures.
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(currentLatLng).zoom(17)
                        .build());
        baiduMap.setMapStatus(msu);
        baiduMap.getUiSettings().setScrollGesturesEnabled(true);
        baiduMap.getUiSettings().setZoomGesturesEnabled(true);

    }

    private void startLocation() {
        if (locating) {
            return;
        }
        locating = true;
        Log.e("zhuxu","startLocation inside");
        LocationUtils.getInstance().requestLocation(locationListener);
    }

    /**
     * Of the clicks routed here, only the view with id layout_fragment_home_location starts a new
     * location request.
     */
    public void MapChooseClick(View view) {
        if(view.getId() == R.id.layout_fragment_home_location) {
            startLocation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mapchoose);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The MapView is paused before super.onPause, and destroyed before super.onDestroy below.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

}
