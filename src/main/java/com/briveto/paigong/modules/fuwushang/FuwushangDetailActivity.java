/*
 * Shows one service provider's detail page. onCreate reads the shop id from the intent, binds the
 * views, then sends the detail request and the review-list request; each answer comes back through
 * a NormalStringInterface callback that parses the JSON with GsonUtils and fills the views. The
 * parsed detail stays in a field that later handlers read (map refresh, phone check, navigation,
 * unlock), so those paths expect the detail response to have arrived. Phone access runs in stages:
 * a visibility check, an optional paid unlock whose token returns through onActivityResult, then
 * dialing. Picking a filter tab reloads the reviews, and navigation hands the provider's
 * coordinates to the Baidu or Amap route pages.
 */
package com.briveto.paigong.modules.fuwushang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.blankj.utilcode.util.l1;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.ShareHelper;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.BaseSingleResult;
import com.briveto.paigong.entity.CheckPhoneShow;
import com.briveto.paigong.entity.FWSDetailEntity;
import com.briveto.paigong.entity.FWSDetailPJEntity;
import com.briveto.paigong.image.ImageLoader;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.pingjia.PingjiaListAdapter;
import com.briveto.paigong.preference.AppConstants;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.DialogUtils2;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.PhotoHelper;
import com.briveto.paigong.views.AutoLinefeedLayout;
import com.briveto.paigong.views.CustomNoscrollListView;
import com.briveto.paigong.views.CustomWebView;
import com.briveto.paigong.views.FwsTypeTvView;
import com.briveto.paigong.views.TitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Activity for one provider's detail page, identified by shopId. It owns a Baidu MapView, whose
 * lifecycle is forwarded in onPause, onResume and onDestroy.
 */
public class FuwushangDetailActivity extends BaseActivity {

    private ImageView imageView;
    private TextView nameView;
    private TextView certTypeView;
    private TextView phoneView;
    private TextView addressView;
    private TextView serviceTypeView;
    private CustomWebView describeWebView;

    private TextView speedView;
    private TextView qualityView;
    private TextView serviceView;
    private TextView allFilterView;
    private TextView goodFilterView;
    private TextView mediumFilterView;
    private TextView badFilterView;

    private TextView refreshMapView;
    private TextView routeView;

    private LinearLayout personInfoLayout;
    private TextView personInfoView;

    private CustomNoscrollListView reviewListView;
    private TextView noReviewView;

    private MapView mapView;

    private LinearLayout certLayout;

    /**
     * Taken from mapView in setupMapTouch. showLocationOnMap and addMarker draw on it, so it must
     * be set before any detail response arrives.
     */
    BaiduMap baiduMap;

    private TitleBar titleBar;
    private TextView callButton;
    private ScrollView scrollView;
    private TagFlowLayout tagFlowLayout;
    private AutoLinefeedLayout autoLinefeedLayout;

    /**
     * Provider id read from the "INTENT_KEY" extra. The detail request, the review request, the
     * "more reviews" screen and the order screen all use it.
     */
    String shopId;
    /**
     * Token returned in the "INTENT_KEY" extra of a successful activity result. unlockPhone sends
     * it along with the provider's uid.
     */
    String unlockToken;
    /**
     * Once true, loadPhoneNumber and callShopPhone treat the number as visible even when the
     * server's is_show flag is false. It is only set after a successful unlock and is never reset
     * while the activity lives.
     */
    boolean phoneUnlocked = false;
    /**
     * Filter value sent with the review request. The empty string goes with the "all" tab; "1",
     * "2" and "3" go with the good, medium and bad tabs set in FuwushangDetailClick.
     */
    String reviewFilter = "";

    PingjiaListAdapter reviewAdapter;
    /**
     * Parsed detail response. It stays null until the first successful detail callback, and most
     * click handlers dereference it directly.
     */
    FWSDetailEntity detail;

    FuWuShangTypeTagAdapter typeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. The views must be bound before initViews attaches adapters and
        // listeners, and both must exist before the network callbacks write into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fuwushang_detail);
        readIntentExtras();
        bindViews();
        initViews();
        loadDetail();
        loadReviews();
    }

    private void readIntentExtras() {
        shopId = getIntent().getStringExtra("INTENT_KEY");
    }

    private void bindViews() {
        titleBar = (TitleBar)findViewById(R.id.title_bar);
        titleBar.setTitle("服务商详情");
        titleBar.setRightBtnText("分享");
        // Share flow: hide the title bar so it is left out of the screen capture, save the capture
        // as an image file, upload it, and share a link built from the returned image URL.
        titleBar.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleBar.setVisibility(View.GONE);
                Bitmap shareBitmap = ShareHelper.captureScreen(getThisActivity());
                // A failed capture stops the share here with a toast, before anything is saved or
                // uploaded.
                if(shareBitmap == null) {
                    toast("图片获取失败!");
                    return;
                }

                String fileName = "filedata.png";
                PhotoHelper.saveImage(shareBitmap, fileName);
                ShareHelper.uploadShareImage(
                        fileName, new NormalStringInterface() {
                            @Override
                            public void click(String imageUrl) {
                                // The title bar comes back in the upload callback, after the
                                // upload answers, not straight after the capture.
                                titleBar.setVisibility(View.VISIBLE);
                                Log.e("zhangsan", "network2GetShareUrl result : " +
                                        imageUrl);
                                // An empty image URL means no share sheet opens. Otherwise the URL
                                // is appended as-is to the share page's query string.
                                if (!TextUtils.isEmpty(imageUrl)) {
                                    String url = "http://www.share-host.example/index/index/share?image=";
                                    String shareLink = url + imageUrl;
                                    ShareHelper.getInstance().share(getThisActivity(),
                                            shareLink, "这个服务商很不错哦",
                                            ShareHelper.shareThumb,"快来下载示例应用吧", null);
                                }
                            }
                        });
            }
        });

        certLayout = (LinearLayout)findViewById(R.id.layout_fuwushang_detail_zj);
        imageView = (ImageView)findViewById(R.id.layout_fuwushang_detail_img);
        nameView = (TextView)findViewById(R.id.layout_fuwushang_detail_name);
        certTypeView = (TextView)findViewById(R.id.layout_fuwushang_detail_rzlx_tv);
        phoneView = (TextView)findViewById(R.id.layout_fuwushang_detail_lxdh_tv);
        addressView = (TextView)findViewById(R.id.layout_fuwushang_detail_sjdz_tv);
        serviceTypeView = (TextView)findViewById(R.id.layout_fuwushang_detail_fwlx_tv);
        describeWebView = (CustomWebView)findViewById(R.id.layout_fuwushang_detail_describe);
        speedView = (TextView)findViewById(R.id.layout_fuwushang_detail_pjlb_sx_gzsd);
        qualityView = (TextView)findViewById(R.id.layout_fuwushang_detail_pjlb_sx_gzzl);
        serviceView = (TextView)findViewById(R.id.layout_fuwushang_detail_pjlb_sx_gztd);
        allFilterView = (TextView)findViewById(R.id.layout_fuwushang_detail_pjlb_sx_all);
        goodFilterView = (TextView)findViewById(R.id.layout_fuwushang_detail_pjlb_sx_hp);
        mediumFilterView = (TextView)findViewById(R.id.layout_fuwushang_detail_pjlb_sx_zp);
        badFilterView = (TextView)findViewById(R.id.layout_fuwushang_detail_pjlb_sx_cp);
        refreshMapView = (TextView)findViewById(R.id.layout_fuwushang_detail_map_refresh);
        routeView = (TextView)findViewById(R.id.layout_fuwushang_detail_daohang);
        personInfoLayout = (LinearLayout)findViewById(R.id.layout_fuwushang_detail_grxx);
        personInfoView = (TextView)findViewById(R.id.layout_fuwushang_detail_grxx_tv);
        reviewListView = (CustomNoscrollListView)findViewById(R.id.layout_fuwushang_detail_pjlb);
        noReviewView = (TextView)findViewById(R.id.layout_fuwushang_detail_pjlb_null);

        callButton = (TextView)findViewById(R.id.layout_fuwushang_detail_btn);

        scrollView = (ScrollView)findViewById(R.id.scrollview);

        autoLinefeedLayout = (AutoLinefeedLayout)findViewById(R.id.layout_fuwushang_detail_fwlx_layout);

        tagFlowLayout = (TagFlowLayout)findViewById(R.id.layout_fuwushang_detail_fwlx_layout2);

        mapView = (MapView)findViewById(R.id.layout_fuwushang_detail_map);
    }

    private void initViews() {
        // The adapter is capped with setMaxItems(3), so the page shows only a preview list; the
        // full list opens through the "more" click.
        reviewAdapter = new PingjiaListAdapter(this, true);
        reviewAdapter.setMaxItems(3);
        reviewListView.setAdapter(reviewAdapter);

        // Marks the "all" tab as selected at startup. selectReviewFilter also shows the progress
        // dialog and sends a review request with the current empty filter.
        selectReviewFilter(allFilterView);

        setupMapTouch();

        // Re-centres the map on the provider. The coordinates are stored as strings and parsed
        // with Double.parseDouble, so a non-numeric value would throw here; empty values only log.
        refreshMapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(detail.data.weidu) &&
                        !TextUtils.isEmpty(detail.data.jingdu)) {
                    Log.e("zhangsan", "got weidu jingdu " +
                            detail.data.weidu + ":" + detail.data.jingdu);
                    LatLng latLng = new LatLng(
                            Double.parseDouble(detail.data.weidu),
                            Double.parseDouble(detail.data.jingdu));
                    showLocationOnMap(latLng);
                } else {
                    Log.e("zhangsan", "weidu jingdu is null");
                }
            }
        });

    }

    private void setupMapTouch() {
        baiduMap = mapView.getMap();
        // The listener goes on the MapView's first child, the surface that receives the gestures,
        // rather than on the MapView itself.
        mapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down or moving, the ScrollView is told not to intercept, so
                // vertical drags pan the map instead of scrolling the page. ACTION_UP hands
                // scrolling back to it.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // activate scroll
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    // stop scroll
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }

                // Returning false leaves the event unconsumed, so the map still gets and handles
                // the gesture.
                return false;
            }
        });
    }

    private void loadDetail() {

        // This progress dialog is dismissed in the callback, before the result is checked, so it
        // closes on failure too.
        DialogUtils.showDefaultProgress(this);

        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildShopDetailRequest(shopId), new NormalStringInterface() {
            @Override
            public void click(String s) {
                // Clears the inherited isFirst flag after the first response, so later onResume
                // calls reload the detail.
                isFirst = false;
                // Parsed once into the Base view to check success, then parsed again below into
                // the field that the rest of the activity reads.
                Base base = GsonUtils.createGson().fromJson(s, FWSDetailEntity.class);
                DialogUtils.dismissProgress();
                if(base.success()) {
                    detail = GsonUtils.createGson().
                            fromJson(s, FWSDetailEntity.class);

                    // Providers of type "11" or "12" show a message and close the activity at
                    // once. detail has already been assigned by then, but no views are filled.
                    if(detail.data.type.equals("11") ||
                            detail.data.type.equals("12")) {
                        l1.b("该服务商不支持查看主页!");
                        getThisActivity().finish();
                        return;
                    }

                    // Starts the phone visibility check; it needs detail.data.shop_uid, so it must
                    // come after detail is assigned.
                    loadPhoneNumber();

                    ImageLoader.loadUrlFaded(AppUtils2.getAppContext(),
                            RequestFactory.normalizeUrl(detail.data.pic),imageView);

                    // The marker is drawn only when both latitude and longitude strings are
                    // non-empty. Otherwise the map keeps its default view.
                    if (!TextUtils.isEmpty(detail.data.weidu) &&
                            !TextUtils.isEmpty(detail.data.jingdu)) {
                        Log.e("zhangsan", "got weidu jingdu " + detail.data.weidu + ":" + detail.data.jingdu);
                        LatLng latLng = new LatLng(
                                Double.parseDouble(detail.data.weidu),
                                Double.parseDouble(detail.data.jingdu));
                        showLocationOnMap(latLng);
                    } else {
                        Log.e("zhangsan", "weidu jingdu is null");
                    }

                    // 认证信息
                    if(detail.data.hasZJ()) {
                        certLayout.setVisibility(View.VISIBLE);
                    } else {
                        certLayout.setVisibility(View.GONE);
                    }

                    nameView.setText(detail.data.getShop_name());

                    // Type "1" gets the company label; every other type gets the personal label.
                    // The same test hides the personal-info row for type "1" and shows the route
                    // button only for type "1".
                    certTypeView.setText("1".equals(detail.data.type) ?
                            "公司认证" : "个人认证");

                    personInfoLayout.setVisibility(
                            "1".equals(detail.data.type) ? View
                            .GONE : View.VISIBLE);
                    routeView.setVisibility("1".equals(detail.data.type) ? View
                            .VISIBLE : View.GONE);
                    if (!"1".equals(detail.data.type)) {
                        // Personal line for non-"1" types. For example, age 30 with province, city
                        // and area A, B, C gives "30岁 , <sex> , <minzu>族 , 籍贯:ABC".
                        personInfoView.setText(
                                detail.data.age + "岁 , " +
                                detail.data.getSexStr() + " , " +
                                        detail.data.minzu + "族 , 籍贯:" +
                                        detail.data.native_province +
                                        detail.data.native_city +
                                        detail.data.native_area
                        );
                    }

                    addressView.setText(detail.data.address);
                    // Summarises the service types as the first name plus the count. For example,
                    // ["A","B","C"] gives "A等3项", and an empty list gives "未选择分类".
                    serviceTypeView.setText(detail.data.need_type_name.size() != 0 ?
                            detail.data.need_type_name.get(0) + "等" + detail.data.need_type_name
                                    .size() + "项" : "未选择分类");
                    // The intro text is loaded into the custom web view rather than set as plain
                    // text.
                    describeWebView.loadContent(detail.data.intro);

                    // The order button is hidden when the provider is the logged-in user.
                    // Otherwise pai_show "1" shows it and "0" hides it, and any other value leaves
                    // the layout's visibility unchanged.
                    if (detail.data.shop_uid.equals(UserSession.getInstance()
                            .getUid())) {
                        // is i, not show
                        Log.e("zhangsan", "is i,not show");
                        callButton.setVisibility(View.GONE);

                    } else {
                        if (detail.data.pai_show.equals("1")) {
                            //show
                            Log.e("zhangsan", "is not i, yes , show");
                            callButton.setVisibility(View.VISIBLE);
                        } else if (detail.data.pai_show.equals("0")) {
                            // no show
                            callButton.setVisibility(View.GONE);
                            Log.e("zhangsan", "is not i, no , show");
                        }
                    }


                    // The tag layout lists every service type name through
                    // FuWuShangTypeTagAdapter. An empty or null list hides it.
                    if (detail.data.need_type_name!=null && detail.data.need_type_name.size() > 0) {
                        tagFlowLayout.setVisibility(View.VISIBLE);
                        typeAdapter = new FuWuShangTypeTagAdapter(FuwushangDetailActivity.this, tagFlowLayout, detail.data.need_type_name);
                        tagFlowLayout.setAdapter(typeAdapter);
                    } else {
                        tagFlowLayout.setVisibility(View.GONE);
                    }

                    // The scroll view is shown only after a successful load, so a failed load
                    // leaves the page content hidden and shows just the server message.
                    scrollView.setVisibility(View.VISIBLE);
                } else {
                    AppUtils2.showShortToast(base.info);
                }
            }
        });
    }

    /**
     * Builds a single FwsTypeTvView labelled with the given type name.
     */
    public FwsTypeTvView createTypeView(String tvName) {
        FwsTypeTvView view = new FwsTypeTvView(this);
        view.typeText.setText(tvName);
        return view;
    }

    /**
     * Shows either the full number (detail.data.tel) or the entity's getTel() form, depending on
     * the server's is_show answer or an earlier unlock. Nothing is requested when no user is
     * logged in, so the phone text stays as the layout sets it.
     */
    private void loadPhoneNumber() {

        if(UserSession.getInstance().isLoggedIn()) {
            NetworkRequester.getInstance().postRequestWithoutActivity
                    (RequestFactory.buildTelIsShowRequest(detail.data.shop_uid), new NormalStringInterface() {
                        @Override
                        public void click(String s) {
                            Base base = GsonUtils.createGson().fromJson
                                    (s, Base.class);
                            if(base.success()) {
                                CheckPhoneShow isShow = GsonUtils.createGson()
                                        .fromJson(s, CheckPhoneShow.class);
                                // The local phoneUnlocked flag overrides a false is_show, so a
                                // number bought in this session stays visible after a reload.
                                if(isShow.data.is_show || phoneUnlocked) {
                                    phoneView.setText(detail.data.tel);
                                } else {
                                    phoneView.setText(detail.data.getTel());
                                }
                            } else {
                                AppUtils2.showShortToast(base.info);
                            }
                        }
                    });
        }
    }

    /**
     * Sends unlockToken and the provider uid. On success it marks the number as unlocked,
     * refreshes the phone text and dials the full number straight away; on failure the server
     * message is shown.
     */
    private void unlockPhone() {
        NetworkRequester.getInstance().postRequestWithoutActivity
                (RequestFactory.buildUserTelRequest(unlockToken, detail.data.shop_uid), new NormalStringInterface() {
                    @Override
                    public void click(String s) {
                        Base base = GsonUtils.createGson().fromJson
                                (s, Base.class);
                        if(base.success()) {
                            phoneUnlocked = true;
                            loadPhoneNumber();
                            ActivityNavigator.dialPhone(FuwushangDetailActivity.this,
                                    detail.data.tel);
                        } else {
                            toast(base.info);
                        }
                    }
                });
    }

    /**
     * Single click dispatcher keyed by view id. Each filter tab sets reviewFilter first, because
     * selectReviewFilter reloads the reviews using that field.
     */
    public void FuwushangDetailClick(View v) {
        switch (v.getId()) {
            case R.id.layout_fuwushang_detail_pjlb_sx_all:
                reviewFilter = "";
                selectReviewFilter(allFilterView);
                break;
            case R.id.layout_fuwushang_detail_pjlb_sx_hp:
                reviewFilter = "1";
                selectReviewFilter(goodFilterView);
                break;
            case R.id.layout_fuwushang_detail_pjlb_sx_zp:
                reviewFilter = "2";
                selectReviewFilter(mediumFilterView);
                break;
            case R.id.layout_fuwushang_detail_pjlb_sx_cp:
                reviewFilter = "3";
                selectReviewFilter(badFilterView);
                break;
            case R.id.layout_fuwushang_detail_pjlb_more:
                ActivityNavigator.openPingjiaList(this, shopId);
                break;
            case R.id.layout_fuwushang_detail_bddh_call:
                // Calling needs a logged-in user; otherwise the login prompt is shown instead of
                // the phone check.
                if(UserSession.getInstance().isLoggedIn()) {
                    callShopPhone();
                } else {
                    UserSession.getInstance().showLoginPrompt(this);
                }
                break;
            case R.id.layout_fuwushang_detail_daohang:

                // Offers the two map apps by their labels, and the callback compares the clicked
                // label with the same strings, so the labels in the array and in the checks must
                // stay identical. Both branches pass the coordinates from getBaiduLatlng().
                DialogUtils2.showListDialog(this, "选择地图", new String[]{"百度地图", "高德地图"},
                        new NormalStringInterface() {
                            @Override
                            public void click(String click) {
                                if(click.equals("百度地图")) {
                                    openBaiduRoute(detail.data
                                            .getBaiduLatlng());
                                } else if(click.equals("高德地图")) {
                                    openAmapRoute(detail.data
                                            .getBaiduLatlng());
                                }
                            }
                        });
                break;
            case R.id.layout_fuwushang_detail_btn:
                // Opening the order screen for this provider also needs a logged-in user.
                if(UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.openFabuGongDan(this, shopId);
                } else {
                    UserSession.getInstance().showLoginPrompt(this);
                }
                break;
        }
    }

    /**
     * Resets all four tabs to the unselected background and black text, then marks the given tab.
     * It also shows a progress dialog and reloads the reviews, and the loadReviews callback
     * dismisses that dialog.
     */
    private void selectReviewFilter(TextView filterView) {
        allFilterView.setBackgroundResource(R.drawable
                .shape_tv_green_back_pj_unset);
        allFilterView.setTextColor(ContextCompat.getColor(AppUtils2.getAppContext(),
                R.color.text_black));

        goodFilterView.setBackgroundResource(R.drawable
                .shape_tv_green_back_pj_unset);
        goodFilterView.setTextColor(ContextCompat.getColor(AppUtils2.getAppContext(),
                R.color.text_black));

        mediumFilterView.setBackgroundResource(R.drawable
                .shape_tv_green_back_pj_unset);
        mediumFilterView.setTextColor(ContextCompat.getColor(AppUtils2.getAppContext(),
                R.color.text_black));

        badFilterView.setBackgroundResource(R.drawable
                .shape_tv_green_back_pj_unset);
        badFilterView.setTextColor(ContextCompat.getColor(AppUtils2.getAppContext(),
                R.color.text_black));

        filterView.setBackgroundResource(R.drawable
                .shape_tv_green_back_pj_set);
        filterView.setTextColor(ContextCompat.getColor(AppUtils2.getAppContext(),
                R.color.white));

        DialogUtils.showDefaultProgress(getThisActivity());
        loadReviews();
    }

    /**
     * Requests the reviews for shopId with the current reviewFilter. The first argument is the
     * fixed string "1".
     */
    private void loadReviews() {
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildCommentListRequest("1",shopId,reviewFilter), new NormalStringInterface() {
            @Override
            public void click(String s) {
                Base base = GsonUtils.createGson().fromJson(s, Base.class);
                // The progress dialog closes before the success check, so it never stays open
                // after a failed response; on failure the list, averages and counts keep their
                // previous values.
                DialogUtils.dismissProgress();
                if(base.success()) {

                    BaseSingleResult<FWSDetailPJEntity> result = GsonUtils.createGson().
                            fromJson(s, FWSDetailPJEntity.class);

                    // A null or empty comment list shows the "no reviews" text instead of the
                    // list. The list, possibly null, is still handed to the adapter.
                    if(result.data.commont_list == null || result.data.commont_list.size() == 0) {
                        noReviewView.setVisibility(View.VISIBLE);
                        reviewListView.setVisibility(View.GONE);
                    } else {
                        noReviewView.setVisibility(View.GONE);
                        reviewListView.setVisibility(View.VISIBLE);
                    }

                    reviewAdapter.setData(result.data.commont_list);

                    speedView.setText(result.data.deal_avg_speed);
                    qualityView.setText(result.data.deal_avg_quality);
                    serviceView.setText(result.data.deal_avg_service);

                    // The counts are written into the tab labels on every load, whichever filter
                    // is active. For example, 12 total reviews gives "所有(12)".
                    allFilterView.setText("所有(" + result.data.deal_all_commont_num + ")");
                    goodFilterView.setText("好评(" + result.data.deal_good_commont_num + ")");
                    mediumFilterView.setText("中评(" + result.data.deal_normal_commont_num + ")");
                    badFilterView.setText("差评(" + result.data.deal_bad_commont_num + ")");

                }
            }
        });
    }

    /**
     * Clears every existing overlay first, so repeated refreshes leave a single marker. It then
     * centres the map on the point at zoom level 16.
     */
    private void showLocationOnMap(LatLng latLng) {
        baiduMap.clear();
        addMarker(latLng, R.mipmap.icon_location_mine, "location", "location", "", "");
        // 改变地图状态
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(latLng)
                .zoom(16)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * Of the text arguments, only snippet is used: it is stored under "addr" in the marker's extra
     * bundle. perspective(true) makes the icon shrink with distance when the map is tilted.
     */
    private void addMarker(LatLng ll, int markerId, String title, String snippet, String cityId, String country) {
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(markerId);
        Bundle bundle = new Bundle();
        bundle.putString("addr", snippet);
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(ll).icon(bitmap).extraInfo(bundle).perspective(true);
        baiduMap.addOverlay(option);
    }

    /**
     * Asks the server again whether the number is visible, rather than trusting the text already
     * shown. A visible or locally unlocked number is dialled at once; otherwise a payment dialog
     * quotes AppConstants.phoneFee. A failed check does nothing visible.
     */
    private void callShopPhone() {

        NetworkRequester.getInstance().postRequestWithoutActivity
                (RequestFactory.buildTelIsShowRequest(detail.data.shop_uid), new NormalStringInterface() {
                    @Override
                    public void click(String s) {
                        Base base = GsonUtils.createGson().fromJson
                                (s, Base.class);
                        if(base.success()) {
                            CheckPhoneShow isShow = GsonUtils.createGson()
                                    .fromJson(s, CheckPhoneShow.class);
                            if(isShow.data.is_show || phoneUnlocked) {
                                ActivityNavigator.dialPhone(FuwushangDetailActivity.this,
                                        detail.data.tel);
                            } else {
                                DialogUtils.showCustomDialog(
                                        FuwushangDetailActivity.this,
                                        "为了保障服务商的信息安全，手机号码已隐藏.\n" +
                                                "请支付费用 ￥" + AppConstants.phoneFee +
                                                " 以获得完整电话号码。\n是否确定支付?",
                                        "支付", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Opens the payment input for the phone fee. The
                                                // outcome is handled in onActivityResult, which
                                                // starts the unlock.
                                                ActivityNavigator
                                                        .openPayInputDialog
                                                                (FuwushangDetailActivity.this,
                                                                        "服务商电话", AppConstants.phoneFee);
                                            }

                                        }, "点错了", null, false);
                            }
                        }
                    }
                });
    }

    /**
     * Opens a Baidu Map transit route from the user's chosen location to end, using the
     * recommended bus strategy. It returns with a toast if the location has not been picked yet or
     * end is null.
     */
    private void openBaiduRoute(LatLng end) {
        if(AppPreferences.getInstance().getLocationChose() == null) {
            AppUtils2.showShortToast("定位中，请稍候再试");
            return;
        }

        if(end == null) {
            AppUtils2.showShortToast("位置信息获取失败,请重试!");
            return;
        }

        LatLng start = AppPreferences
               .getInstance().getLocationChose()
               .getLatlng();

        if (end != null) {
            RouteParaOption para = new RouteParaOption()
                    .startPoint(start)
                    .endPoint(end)
                    .busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);

            // Any exception from opening the Baidu route is caught and only printed, so the user
            // gets no message in that case.
            try {
                BaiduMapRoutePlan.openBaiduMapTransitRoute(para, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppUtils2.showShortToast("位置信息错误!");
        }
    }

    /**
     * Opens Amap's in-app driving route page from the chosen location to end, after the same two
     * null checks as the Baidu route.
     */
    private void openAmapRoute(LatLng end) {

        if(AppPreferences.getInstance().getLocationChose() == null) {
            AppUtils2.showShortToast("定位中，请稍候再试");
            return;
        }

        if(end == null) {
            AppUtils2.showShortToast("位置信息获取失败,请重试!");
            return;
        }

        LatLng start = AppPreferences
                .getInstance().getLocationChose()
                .getLatlng();

        // Every navigation callback is empty, and the custom-view getters return null, so Amap
        // uses its default page views and the activity ignores navigation events.
        INaviInfoCallback callback = new INaviInfoCallback() {

            @Override
            public View getCustomNaviBottomView() {
                return null;
            }

            @Override
            public View getCustomNaviView() {
                return null;
            }

            @Override
            public void onInitNaviFailure() {
            }

            @Override
            public void onGetNavigationText(String arg0) {
            }

            @Override
            public void onExitPage(int arg0) {
            }

            @Override
            public void onArriveDestination(boolean arg0) {
            }

            @Override
            public void onArrivedWayPoint(int arg0) {
            }

            @Override
            public void onStartNavi(int arg0) {
            }

            @Override
            public void onCalculateRouteSuccess(int[] arg0) {
            }

            @Override
            public void onCalculateRouteFailure(int arg0) {
            }

            @Override
            public void onStopSpeaking() {
            }

            @Override
            public void onReCalculateRoute(int arg0) {

            }

            @Override
            public void onLocationChange(AMapNaviLocation arg0) {
            }

            @Override
            public void onStrategyChanged(int arg0) {
            }

            @Override
            public void onMapTypeChanged(int arg0) {

            }

            @Override
            public View getCustomMiddleView() {
                return null;
            }
        };

        // Copies the latitude and longitude values unchanged into Amap's own LatLng type, because
        // Poi needs that type rather than Baidu's.
        Poi beginPoi = new Poi("当前位置", new com.amap.api.maps.model.LatLng(start
                .latitude, start.longitude), "");

        Poi endPoi = new Poi("目的地", new com.amap.api.maps.model.LatLng(end
                .latitude, end.longitude), "");
        // No waypoints are passed (the null second argument), so the route runs directly from
        // start to end in driving mode.
        AmapNaviPage.getInstance().showRouteActivity(this, new
                AmapNaviParams(beginPoi, null, endPoi, AmapNaviType.DRIVER), callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView's lifecycle methods are forwarded here, in onPause and in onResume.
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the first detail response has set isFirst to false, every resume reloads the
        // detail, for instance after returning from payment or from the order screen. The extra
        // phone check runs only when an earlier detail exists.
        if (!isFirst) {
            loadDetail();
            if (detail != null) {
                loadPhoneNumber();
            }
        }

        mapView.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 102 with RESULT_OK triggers the unlock. The returned "INTENT_KEY"
        // extra becomes the unlock token sent to the server.
        if(resultCode == Activity.RESULT_OK && requestCode == 102) {
            unlockToken = data.getStringExtra("INTENT_KEY");
            unlockPhone();
        }
    }
}
