/*
 * Shows a map centred on the device's position, with a marker for the user and a target marker for
 * each work-order entry that has coordinates. initViews reads the passed entity, hides the search
 * views, wires the listeners and starts a location request. The location callback redraws the map
 * around the fix and then plots the targets. Tapping a target opens that order's detail using the
 * id stored in the marker's extras. The locating flag keeps at most one location request pending
 * at a time.
 */
package com.briveto.paigong.modules.gongdan;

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
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.GDMapIntentEntity;
import com.briveto.paigong.entity.XuqiuListEntity;
import com.briveto.paigong.interfaces.MyPLocationListener;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.LocationUtils;
import com.briveto.paigong.views.TitleBar;

/**
 * Map of work-order targets. Shows the user's own position and a target marker for each list entry
 * that has both coordinates. Tapping a target opens that order's detail.
 */
public class GDMapActivity extends BaseActivity {
    TitleBar titleBar;
    MapView mapView;
    LinearLayout searchLayout;
    ListView suggestListView;

    BaiduMap baiduMap;
    GDMapIntentEntity intentEntity;
    /**
     * Last received position; set in setMapLocation and reused by showMyLocationMarker.
     */
    LatLng myLocation;
    MyPLocationListener locationListener;
    /**
     * True while a location request is outstanding; set in startLocation and cleared by the
     * listener once a fix arrives.
     */
    boolean locating;

    /**
     * Clears every overlay, targets included, and redraws only the user's marker at the last known
     * position.
     */
    private void showMyLocationMarker() {
        baiduMap.clear();
        addMarker(myLocation, R.mipmap.icon_location_mine,"location","location","","");
    }

    /**
     * The id is stored in the marker's extras under "ID" so the marker click listener can read it
     * back; the user's own marker passes an empty id.
     */
    private void addMarker(LatLng geoPoint, int iconId, String title, String desc, String executorId, String img) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(iconId);
        Bundle bundle = new Bundle();
        bundle.putString("ID", executorId);
        MarkerOptions option = new MarkerOptions()
                .position(geoPoint)
                .icon(bitmap)
                .extraInfo(bundle)
                .perspective(true);
        baiduMap.addOverlay(option);
    }

    private void initViews() {
        // The caller must pass a GDMapIntentEntity under "INTENT_ENTITY"; its mList supplies the
        // targets plotted after a fix.
        intentEntity = (GDMapIntentEntity) this.getIntent().getExtras().get("INTENT_ENTITY");
        searchLayout = (LinearLayout) findViewById(R.id.layout_mapchoose_search_p);
        searchLayout.setVisibility(View.GONE);
        suggestListView = (ListView) findViewById(R.id.layout_location_record_sug_listview);
        suggestListView.setVisibility(View.GONE);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("工单信息");
        mapView = (MapView) findViewById(R.id.mmap);
        baiduMap = mapView.getMap();

        // Built before startLocation runs, because startLocation hands this listener to
        // LocationUtils.
        locationListener = new MyPLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                super.onReceiveLocation(location);
                // Unregisters itself from the shared location client so this request is handled
                // once.
                LocationUtils.getInstance().getLocationClient().unRegisterLocationListener(this);
                // The redraw must come first because setMapLocation clears the map; targets added
                // before it would be erased.
                setMapLocation(location);
                locating = false;
                for (XuqiuListEntity entity : intentEntity.mList) {
                    // weidu is used as latitude and jingdu as longitude, and entries missing
                    // either are skipped; a non-numeric value makes Double.parseDouble throw. For
                    // example, weidu "31.2" and jingdu "121.5" give a target at LatLng(31.2,
                    // 121.5) carrying entity.id.
                    if (!TextUtils.isEmpty(entity.weidu) && !TextUtils.isEmpty(entity.jingdu)) {
                        Log.e("zhuxu","weidu : "+entity.weidu+" : "+entity.jingdu);
                        addMarker(new LatLng(Double.parseDouble(entity.weidu), Double.parseDouble(entity.jingdu)), R.mipmap.icon_map_target, "", "", entity.id, "");
                    }
                }

            }
        };

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             *
             * @param point 点击的地理坐标
             */
            public void onMapClick(LatLng point) {

            }

            /**
             * 地图内 Poi 单击事件回调函数
             *
             * @param poi 点击的 poi 信息
             */
            public boolean onMapPoiClick(MapPoi poi) {
                return false;
            }
        });
        startLocation();
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Target markers carry the order id; the user's marker carries an empty string, so
                // tapping it opens nothing.
                String key = marker.getExtraInfo().getString("ID");
                if (!TextUtils.isEmpty(key)) {
                    ActivityNavigator.openGongdanDetailUngot(GDMapActivity.this, key);
                }

                return false;
            }
        });
    }

    /**
     * Replaces all overlays with the user's marker and centres the camera on it at zoom level 17.
     */
    private void setMapLocation(BDLocation location) {
        baiduMap.clear();
        myLocation = new LatLng(location.getLatitude(), location.getLongitude());
        addMarker(myLocation, R.mipmap.icon_location_mine, "location","location","","");
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(myLocation)
                .zoom(17).build());
        baiduMap.setMapStatus(msu);
    }

    private void startLocation() {
        // Ignores repeat calls while a request is pending; the flag is cleared only when a fix
        // arrives, so if none arrives, later calls do nothing.
        if(locating) return;
        locating = true;
        Log.e("zhuxu","startLocation inside");
        LocationUtils.getInstance().requestLocation(locationListener);
    }


    /**
     * Only the view with id layout_fragment_home_location reacts, by requesting a fresh fix; other
     * ids fall through.
     */
    public void MapChooseClick(View v) {
        switch (v.getId()) {
            case R.id.layout_fragment_home_location:
                startLocation();
                break;
        }
    }


    @Override
    protected void onCreate(android.os.Bundle b) {
        super.onCreate(b);
        this.setContentView(R.layout.layout_mapchoose);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView follows the activity lifecycle: resume, pause and destroy are each forwarded
        // to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }


}
