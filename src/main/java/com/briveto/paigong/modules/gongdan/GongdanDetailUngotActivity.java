/*
 * Shows one work order fetched by id and lets the viewer act on it according to their role and the
 * order's state. onCreate binds views, registers a broadcast receiver and reads the order and
 * message ids from the intent. loadDetail posts the detail request and bindDetail redraws every
 * section from the parsed entity, so pull-to-refresh, the receiver, onResume and successful
 * sign-up or settlement all go through that pair. The fields detail, isPublisher, isSignupMode and
 * showKdButton are shared state: bindDetail writes them and the click handlers read them.
 * Settlement is a chain of activity results: request 13 picks the settlers, request 1003 returns a
 * pay password, and the password is verified before the confirm request is sent.
 */
package com.briveto.paigong.modules.gongdan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.briveto.paigong.R;
import com.briveto.paigong.ShareHelper;
import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.UserSession;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.ImgEntity;
import com.briveto.paigong.entity.ListSetEntity;
import com.briveto.paigong.entity.XQDetailEntity;
import com.briveto.paigong.preference.AppConstants;
import com.briveto.paigong.preference.AppPreferences;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.DialogUtils2;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.PhotoHelper;
import com.briveto.paigong.util.TimeUtils;
import com.briveto.paigong.interfaces.ItemClickCallBack;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.baojia.BaojiaListAdapter;
import com.briveto.paigong.modules.baojia.BaojiaTgListAdapter;
import com.briveto.paigong.modules.gongdan.jiesuan.JSListActivity;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.modules.independent.VideoImgGridAdapter;
import com.briveto.paigong.views.CustomNoscrollListView;
import com.briveto.paigong.views.FwsTypeTvView;
import com.briveto.paigong.views.HorizontalGridView;
import com.briveto.paigong.views.TitleBar;

import java.util.ArrayList;

public class GongdanDetailUngotActivity extends BaseActivity {
    private TitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout payHintLayout;
    private TextView contentText;
    private TextView categoryText;
    private TextView category2Text;
    private TextView timeText;
    private TextView moneyText;
    private TextView detailText;
    private FwsTypeTvView typeView;
    private HorizontalGridView imageGrid;
    private TextView moreText;
    private TextView listTitleText;
    private CustomNoscrollListView feedListView;
    private TextView emptyText;
    private TextView editText;
    private TextView addressText;
    private TextView introText;
    private ImageView statusImage;
    private TextView actionButton;
    private TextView seeButton;
    private TextView unameText;
    private TextView callText;
    private TextView kdButton;
    private LinearLayout validityPanel;
    private LinearLayout gclPanel;
    private TextView gclText;
    private LinearLayout unitPanel;
    private TextView unitText;
    private LinearLayout pricePanel;
    private TextView priceText;
    private LinearLayout workPeriodPanel;
    private TextView workPeriodText;
    private LinearLayout toolPanel;
    private TextView toolText;
    private LinearLayout peoplesPanel;
    private TextView peoplesText;
    private LinearLayout naturePanel;
    private TextView natureText;
    private TextView validityText;
    private TextView viewAllText;
    private View listSpace;

    /**
     * Grid adapter for the order's attachments; bindDetail feeds it a fresh list on every load.
     */
    VideoImgGridAdapter imageAdapter;
    /**
     * Created lazily for add_type "1" and "3" and then reused across reloads, so a reload never
     * swaps the list's adapter.
     */
    BaojiaListAdapter baojiaAdapter;
    /**
     * Created lazily for add_type "2" only; bindDetail's setData picks this adapter when the type
     * is "2" and baojiaAdapter otherwise.
     */
    BaojiaTgListAdapter signupAdapter;
    /**
     * Null until the first successful loadDetail, and replaced wholesale on each reload; handlers
     * reached before that guard with the null and empty-id check.
     */
    XQDetailEntity detail;
    ArrayList<ImgEntity> imageList = new ArrayList<>();
    /**
     * Order id from the "INTENT_KEY" extra, sent with every detail request.
     */
    String orderId;
    /**
     * Message id from the "INTENT_KEY7" extra; when it is non-empty the message is marked read
     * once during initViews.
     */
    String messageId;
    /**
     * Passed to the feed-list screen; setSignupMode only ever ORs in true, and nothing here sets
     * it back to false.
     */
    boolean isSignupMode = false;
    /**
     * True when the order's pub_uid equals the logged-in uid; recomputed on each bind and used to
     * enable calling, the see button and the kd flow.
     */
    boolean isPublisher = false;
    /**
     * Set true by bindDetail when the kd button is shown and forwarded to the feed-list screen so
     * it can offer the same action.
     */
    boolean showKdButton = false;
    /**
     * Settler uids returned by the request-13 result, held until confirmSettlement sends them.
     */
    String settlerUids = "";
    /**
     * Pay password returned by the request-1003 result; submitSettlement sends it for
     * verification.
     */
    String payPassword = "";
    /**
     * Second extra from the request-13 result, sent as the first argument of the confirm request.
     */
    String settleExtra = "";

    /**
     * Reloads the order whenever an ACTION_NEED_INFO_CHANGED broadcast arrives, so changes made on
     * other screens show up here; it is registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadDetail();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, since every findViewById there reads from it;
        // initViews comes last because it starts the first load, which needs the bound views.
        setContentView(R.layout.layout_gongdan_detail_ungot);
        bindViews();
        registerRefreshReceiver();
        initViews();
    }

    /**
     * Last network step of settlement: the pay password from request 1003 is verified first, and
     * only a successful verification goes on to confirmSettlement; a failure just toasts the
     * server message and leaves the order unchanged.
     */
    private void submitSettlement() {
        DialogUtils.showDefaultProgress(getThisActivity());
        NetworkRequester.getInstance().postRequest(getThisActivity(), RequestFactory.buildVerifyPayPasswordRequest(payPassword), new NormalStringInterface() {
            @Override
            public void click(String result) {
                DialogUtils.dismissProgress();
                Base base = GsonUtils.createGson().fromJson(result, Base.class);
                if (base.success()) {
                    confirmSettlement();
                } else {
                    toast(base.message());
                }
            }
        });
    }

    /**
     * Opens the installed Baidu map app with a route from the cached current location to the given
     * point. A missing or empty current fix and a null destination each stop early with their own
     * toast.
     */
    private void navigateBaidu(LatLng location) {
        String hint = "";
        if (AppPreferences.getInstance().getLocation() == null || AppPreferences.getInstance().getLocation().latlngIsNull()) {
            hint = "定位中，请稍候再试";
            AppUtils2.showShortToast(hint);
            return;
        }
        if (location == null) {
            hint = "位置信息获取失败,请重试!";
            AppUtils2.showShortToast(hint);
            return;
        }
        LatLng startPt = AppPreferences.getInstance().getLocation().getLatlng();

        //构建导航参数
        NaviParaOption para = new NaviParaOption()
                .startPoint(startPt)
                .endPoint(location)
                .startName("出发点").endName("目的地");

        // Two catches separate the case where the map app is too old to navigate (upgrade hint)
        // from any other launch failure (generic failure hint).
        try {
            // 调起百度导航
            BaiduMapNavigation.openBaiduMapNavi(para, AppUtils2.getAppContext());
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            hint = "请升级百度地图APP!";
            AppUtils2.showShortToast(hint);
        } catch (Exception e) {
            e.printStackTrace();
            hint = "调起百度地图失败!";
            AppUtils2.showShortToast(hint);
        }
    }

    /**
     * The flag ends true when the order is a type "2" order or the caller passes true; because it
     * is ORed with true at every call site, it can only turn on.
     */
    private void setSignupMode(boolean signupMode) {
        isSignupMode = (("2".equals(detail.add_type))
                || (signupMode));
    }

    /**
     * Wires the title bar's share action, looks up every view, and attaches the list and
     * pull-to-refresh listeners; it does not read detail, so it is safe to run before any data
     * arrives.
     */
    private void bindViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("工单详情");
        titleBar.setRightBtnText("分享");
        titleBar.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar is hidden before the capture so it stays out of the screenshot,
                // and it is shown again in the upload callback.
                titleBar.setVisibility(View.GONE);
                Bitmap share = ShareHelper.captureScreen(getThisActivity());
                if (share == null) {
                    toast("图片获取失败!");
                    return;
                }
                // The screenshot is written under this fixed name and then uploaded by the same
                // name, so each share overwrites the previous file.
                String saveFileName = "filedata.png";
                PhotoHelper.saveImage(share, saveFileName);
                ShareHelper.uploadShareImage(saveFileName, new NormalStringInterface() {
                    @Override
                    public void click(String result) {
                        titleBar.setVisibility(View.VISIBLE);
                        String packStr = "这个工单很不错哦";
                        Log.e("appdev", "network2GetShareUrl result : " + result);
                        // An empty upload result means there is no image reference, and nothing is
                        // shared.
                        if (!TextUtils.isEmpty(result)) {
                            ShareHelper.getInstance().share(getThisActivity(), "http://www.share-host.example/index/index/share?image=" + result, packStr,
                                    ShareHelper.shareThumb, "快来下载派工宝吧", null);
                        }
                    }
                });
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        payHintLayout = findViewById(R.id.layout_gongdan_detail_ungot_payhint);
        contentText = findViewById(R.id.layout_gongdan_detail_ungot_gongdan_contnt);
        categoryText = findViewById(R.id.layout_gongdan_detail_ungot_gongdan_fenlei);
        category2Text = findViewById(R.id.layout_gongdan_detail_ungot_gongdan_fenlei2);
        timeText = findViewById(R.id.layout_gongdan_detail_ungot_gongdan_time);
        moneyText = findViewById(R.id.layout_gongdan_detail_ungot_gongdan_money);
        detailText = findViewById(R.id.layout_gongdan_detail_ungot_gongdan_detail);
        typeView = findViewById(R.id.layout_gongdan_detail_ungot_gongdan_type);
        imageGrid = findViewById(R.id.layout_gongdan_detail_ungot_grid);
        moreText = findViewById(R.id.layout_gongdan_detail_baojia_more);
        listTitleText = findViewById(R.id.layout_gongdan_detail_baojia_title);
        feedListView = findViewById(R.id.layout_gongdan_detail_baojia_listview);
        emptyText = findViewById(R.id.layout_gongdan_detail_baojia_listview_null);
        editText = findViewById(R.id.layout_gongdan_detail_edit);
        addressText = findViewById(R.id.layout_gongdan_detail_ungot_gongdan_adress);
        introText = findViewById(R.id.layout_gongdan_detail_ungot_gongdan_intro);
        statusImage = findViewById(R.id.gongdan_status);
        actionButton = findViewById(R.id.layout_gongdan_detail_btn);
        seeButton = findViewById(R.id.layout_gongdan_detail_see);
        unameText = findViewById(R.id.layout_gongdan_detail_ungot_gongdan_uname);
        callText = findViewById(R.id.layout_gongdan_detail_ungot_gongdan_call);
        kdButton = findViewById(R.id.layout_gongdan_detail_btn_kd);
        validityPanel = findViewById(R.id.layout_gongdan_detail_ungot_youxiaoqi_p);
        gclPanel = findViewById(R.id.layout_gongdan_detail_ungot_gcl_p);
        gclText = findViewById(R.id.layout_gongdan_detail_ungot_gcl);
        unitPanel = findViewById(R.id.layout_gongdan_detail_ungot_unit_p);
        unitText = findViewById(R.id.layout_gongdan_detail_ungot_unit);
        pricePanel = findViewById(R.id.layout_gongdan_detail_ungot_price_p);
        priceText = findViewById(R.id.layout_gongdan_detail_ungot_price);
        workPeriodPanel = findViewById(R.id.layout_gongdan_detail_ungot_gongqi_p);
        workPeriodText = findViewById(R.id.layout_gongdan_detail_ungot_gongqi);
        toolPanel = findViewById(R.id.layout_gongdan_detail_ungot_zdgj_p);
        toolText = findViewById(R.id.layout_gongdan_detail_ungot_zdgj);
        peoplesPanel = findViewById(R.id.layout_gongdan_detail_ungot_peoples_p);
        peoplesText = findViewById(R.id.layout_gongdan_detail_ungot_peoples);
        naturePanel = findViewById(R.id.layout_gongdan_detail_ungot_xingzhi_p);
        natureText = findViewById(R.id.layout_gongdan_detail_ungot_xingzhi);
        validityText = findViewById(R.id.layout_gongdan_detail_ungot_youxiaoqi);
        listSpace = findViewById(R.id.layout_gongdan_detail_baojia_listview_space);
        viewAllText = findViewById(R.id.layout_gongdan_detail_baojia_listview_all);

        // "More" and "view all" apply the same rule: a type "2" order that the publisher views
        // while need_status is "1" opens the kd list for choosing workers; every other case opens
        // the feed list with the current sign-up, publisher and kd flags.
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((detail == null)
                        || (TextUtils.isEmpty(detail.id))) {
                    DialogUtils.showDataErrorExit(getThisActivity());
                    return;
                }
                if (("2".equals(detail.add_type))
                        && (isPublisher)
                        && ("1".equals(detail.need_status))) {
                    ActivityNavigator.openKaidanList(GongdanDetailUngotActivity.this, detail);
                    return;
                }
                ActivityNavigator.openBaojiaListWithOptions(GongdanDetailUngotActivity.this,
                        detail.id, isSignupMode, isPublisher, showKdButton);
            }
        });

        viewAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((detail == null)
                        || (TextUtils.isEmpty(detail.id))) {
                    DialogUtils.showDataErrorExit(getThisActivity());
                    return;
                }
                if (("2".equals(detail.add_type))
                        && (isPublisher)
                        && ("1".equals(detail.need_status))) {
                    ActivityNavigator.openKaidanList(GongdanDetailUngotActivity.this, detail);
                    return;
                }
                ActivityNavigator.openBaojiaListWithOptions(GongdanDetailUngotActivity.this,
                        detail.id, isSignupMode, isPublisher, showKdButton);
            }
        });

        // Pull-to-refresh just reloads; stopRefreshing in the load callback ends the spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadDetail();
            }
        });
    }

    /**
     * Opens the AMap route page in driving mode from the cached current location to the given
     * point. The latitude and longitude are copied field by field into AMap's LatLng type.
     */
    private void navigateAmap(LatLng location) {
        if (AppPreferences.getInstance().getLocation() == null || AppPreferences.getInstance().getLocation().latlngIsNull()) {
            AppUtils2.showShortToast("定位中，请稍候再试");
            return;
        }
        if (location == null) {
            AppUtils2.showShortToast("位置信息获取失败,请重试!");
            return;
        }
        LatLng startPt = AppPreferences.getInstance().getLocation().getLatlng();
        // The cached location can be present and still give no LatLng, so this adds a check the
        // Baidu path does not make.
        if (startPt == null) {
            AppUtils2.showShortToast("定位中，请稍候再试");
            return;
        }

        //构建导航参数
        Poi startPoiP = new Poi("当前位置", new com.amap.api.maps.model.LatLng(startPt.latitude, startPt.longitude), "");
        Poi endPoiP = new Poi("目的地", new com.amap.api.maps.model.LatLng(location.latitude, location.longitude), "");

        //启动高德路线规划页面
        AmapNaviPage.getInstance().showRouteActivity(this, new AmapNaviParams(startPoiP, null, endPoiP, AmapNaviType.DRIVER), new INaviInfoCallback() {
            @Override
            public void onInitNaviFailure() { }
            @Override
            public void onGetNavigationText(String s) { }
            @Override
            public void onLocationChange(AMapNaviLocation location) { }
            @Override
            public void onArriveDestination(boolean b) { }
            @Override
            public void onStartNavi(int status) { }
            @Override
            public void onCalculateRouteSuccess(int[] ints) { }
            @Override
            public void onCalculateRouteFailure(int errorInfo) { }
            @Override
            public void onStopSpeaking() { }
            @Override
            public void onReCalculateRoute(int i) { }
            @Override
            public void onExitPage(int exit_type) { }
            @Override
            public void onStrategyChanged(int strategyFlag) { }
            @Override
            public View getCustomNaviBottomView() {return null;};
            @Override
            public View getCustomMiddleView() {return null;}
            @Override
            public View getCustomNaviView() {return null;}
            @Override
            public void onArrivedWayPoint(int wayID) { }
            @Override
            public void onMapTypeChanged(int mapTypeId) { }
        });
    }

    /**
     * Registered in onCreate and not tied to resume or pause, so broadcasts trigger reloads even
     * while this screen is in the background.
     */
    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter(AppConstants.ACTION_NEED_INFO_CHANGED);
        registerReceiver(refreshReceiver, filter);
    }

    /**
     * Reads the intent ids, sets up the image grid, starts the first load and wires the see
     * button. The grid and see handlers dereference detail, which they can only meet after a load
     * has bound data.
     */
    private void initViews() {
        orderId = getIntent().getStringExtra("INTENT_KEY");
        messageId = getIntent().getStringExtra("INTENT_KEY7");

        imageAdapter = new VideoImgGridAdapter(this);
        imageAdapter.setClickCallBack(new ItemClickCallBack() {
            @Override
            public void clickCallBack(int groupPosition, int childPosition, String value, boolean isJustDot) {
                // An image tap without a file list aborts with an error toast instead of opening
                // the viewer.
                if ((detail.file == null) || (detail.file.size() == 0)) {
                    toast("数据解析错误!请联系客服");
                    return;
                }
                ListSetEntity listSetEntity = new ListSetEntity(detail.file);
                // The tapped position is passed as a string index into the same file list the grid
                // was built from.
                ActivityNavigator.openPhotoShow(GongdanDetailUngotActivity.this, listSetEntity, "" + groupPosition);
            }
        });
        imageGrid.setAdapter(imageAdapter);

        loadDetail();

        seeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "2" orders can have several deals, so the user first picks one from a list;
                // other types open the first deal_id directly.
                if ("2".equals(detail.add_type)) {
                    DialogUtils2.showListDialog(GongdanDetailUngotActivity.this, "选择要查看的订单", detail.getDealName(("2".equals(detail.add_type))
                            && ("2".equals(detail.need_status))), new NormalStringInterface() {
                        @Override
                        public void click(String value) {
                            if (value.equals("多人结算")) {
                                // The multi-settlement entry opens the settler list with request
                                // code 13, and its result comes back to onActivityResult.
                                JSListActivity.start(getThisActivity(), detail.id, 13);
                            } else {
                                // The chosen name is looked up in getDealName(false) and mapped to
                                // deal_id in reverse order. For example, with three names and a
                                // match at i=0, deal_id index 2 is opened.
                                String[] dealArry = detail.getDealName(false);
                                for (int i = 0; i < dealArry.length; i++) {
                                    if (dealArry[i].equals(value)) {
                                        ActivityNavigator.openGongdanDetailGot(GongdanDetailUngotActivity.this, detail.deal_id.get(dealArry.length - 1 - i), detail.id);
                                        break;
                                    }
                                }
                            }
                        }
                    });
                } else {
                    ActivityNavigator.openGongdanDetailGot(GongdanDetailUngotActivity.this, detail.deal_id.get(0), detail.id);
                }
            }
        });

        if (!TextUtils.isEmpty(messageId)) {
            setRead(messageId);
        }
    }

    /**
     * Signs the current user up for a type "2" order, sending the order id, the publisher uid and
     * the unit price. On success the detail is reloaded so the new entry and button states appear;
     * the server info text is toasted either way.
     */
    private void signUp() {
        if ((detail == null) || (TextUtils.isEmpty(detail.id))) {
            DialogUtils.showDataErrorExit(getThisActivity());
            return;
        }
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequest(RequestFactory.buildAddFeed2DayRequest(detail.id, detail.pub_uid, detail.unit_price),
                new NormalStringInterface() {
                    @Override
                    public void click(String value) {
                        Base base = GsonUtils.createGson().fromJson(value, Base.class);
                        DialogUtils.dismissProgress();
                        toast(base.info);
                        if (base.success()) {
                            loadDetail();
                        }
                    }
                });
    }

    /**
     * Shows a progress dialog and fetches the order by orderId. The response is parsed twice: once
     * as Base to check success, then as XQDetailEntity, whose inner data field becomes detail
     * before bindDetail redraws the screen.
     */
    private void loadDetail() {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequest(RequestFactory.buildNeedDetailRequest(orderId),
                new NormalStringInterface() {
                    @Override
                    public void click(String value) {
                        // The progress dialog and the refresh spinner are cleared before parsing,
                        // so both end even when the server reports failure.
                        DialogUtils.dismissProgress();
                        stopRefreshing();

                        Base base = GsonUtils.createGson().fromJson(value, Base.class);
                        if (base.success()) {
                            detail = GsonUtils.createGson().fromJson(value, XQDetailEntity.class);
                            detail = detail.data;
                            bindDetail();
                        } else {
                            toast(base.info);
                        }
                    }
        });
    }

    /**
     * Sends the confirm request with the extra and uids saved from request 13 and the logged-in
     * uid; on success the reload shows the new order state.
     */
    private void confirmSettlement() {
        DialogUtils.showDefaultProgress(getThisActivity());
        NetworkRequester.getInstance().postRequest(RequestFactory.buildConfirmNeed2DayRequest(settleExtra, AppPreferences.getInstance().getUser().uid, settlerUids),
                new NormalStringInterface() {
                    @Override
                    public void click(String value) {
                        DialogUtils.dismissProgress();
                        Base base = GsonUtils.createGson().fromJson(value, Base.class);
                        AppUtils2.showShortToast(base.info);
                        if (base.success()) {
                            loadDetail();
                        } else {
                            toast(base.message());
                        }
                    }
                });
    }

    /**
     * Marks the notification that opened this screen as read; the reply is ignored.
     */
    private void setRead(String messageId) {
        NetworkRequester.getInstance().postRequest(RequestFactory.buildReadMsgLogRequest("" + messageId),
                new NormalStringInterface() {
                    @Override
                    public void click(String value) {
                    }
                });
    }

    /**
     * Finishes the pull-to-refresh animation only if one is running, so loads started by onCreate,
     * the receiver or onResume leave the layout alone.
     */
    private void stopRefreshing() {
        Log.e("appdev", "target_index is " + target_index);
        if ((refreshLayout != null) && (refreshLayout.isRefreshing())) {
            refreshLayout.finishRefresh(true);
        }
    }


    /**
     * Redraws the whole screen from detail. Each call resets the pieces it toggles (edit label,
     * pay hint, image list, list visibility, buttons), so repeated reloads never keep stale state.
     * A null detail or one with an empty id shows the data-error dialog and stops.
     */
    private void bindDetail() {
        if ((detail == null)
                || (TextUtils.isEmpty(detail.id))) {
            DialogUtils.showDataErrorExit(getThisActivity());
            return;
        }
        editText.setText("修改");
        isPublisher = (detail.pub_uid.equals(UserSession.getInstance().getUid()));
        String typeStr = "";
        // add_type picks the order kind: "1" is real-time with quotes; "2" is 天工 with sign-ups,
        // unit price, head count and tools; "3" is 包工 with quantity, price, material and validity.
        // Any other value leaves the type label empty and shows no extra panels.
        if ("1".equals(detail.add_type)) {
            typeStr = "实时发布";
            actionButton.setText("报价");
            listTitleText.setText("报价列表");
            if (baojiaAdapter == null) {
                baojiaAdapter = new BaojiaListAdapter(this, true);
                feedListView.setAdapter(baojiaAdapter);
            }
        } else if ("2".equals(detail.add_type)) {
            typeStr = "天工";
            actionButton.setText("报名");
            introText.setVisibility(View.VISIBLE);
            listTitleText.setText("报名列表");
            if (signupAdapter == null) {
                signupAdapter = new BaojiaTgListAdapter(this);
                feedListView.setAdapter(signupAdapter);
            }
            pricePanel.setVisibility(View.VISIBLE);
            unitPanel.setVisibility(View.VISIBLE);
            workPeriodPanel.setVisibility(View.VISIBLE);
            peoplesPanel.setVisibility(View.VISIBLE);
            toolPanel.setVisibility(View.VISIBLE);
            workPeriodText.setText(TimeUtils.formatTime(detail.open_time, 101) + " 至\n" +
                    TimeUtils.formatTime(detail.over_time, 101));
            unitText.setText(detail.unit_price);
            priceText.setText(detail.price);
            peoplesText.setText(detail.peoples);
            toolText.setText(detail.getNeed_tool());
            setSignupMode(true);
        } else if ("3".equals(detail.add_type)) {
            typeStr = "包工";
            actionButton.setText("报价");
            listTitleText.setText("报价列表");
            if (baojiaAdapter == null) {
                baojiaAdapter = new BaojiaListAdapter(this, true);
                feedListView.setAdapter(baojiaAdapter);
            }
            pricePanel.setVisibility(View.VISIBLE);
            gclPanel.setVisibility(View.VISIBLE);
            unitPanel.setVisibility(View.VISIBLE);
            workPeriodPanel.setVisibility(View.VISIBLE);
            naturePanel.setVisibility(View.VISIBLE);
            gclText.setText(detail.gcl);
            unitText.setText(detail.dj);
            priceText.setText(detail.price);
            natureText.setText(detail.getMaterial());
            validityText.setText(AppUtils.getRemainingTime(detail.update_time, detail.return_time));
            workPeriodText.setText(TimeUtils.formatTime(detail.open_time, 101) + " 至\n" +
                    TimeUtils.formatTime(detail.over_time, 101));
        }

        typeView.typeText.setText(typeStr);
        typeView.typeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        // Publishers get call actions on list rows; whichever adapters exist at that point are
        // switched on.
        if (isPublisher) {
            if (signupAdapter != null) {
                signupAdapter.enableCall();
            }
            if (baojiaAdapter != null) {
                baojiaAdapter.showCall();
            }
        }

        imageList = new ArrayList<>();
        // Marks that a bind has happened, which makes onResume reload the order from then on.
        isFirst = false;
        payHintLayout.setVisibility(View.GONE);
        // need_status "2", "-1" and "9" each turn sign-up mode on and show row buttons, with their
        // own status image; only "-1" also shows the pay hint. Every other status gets the default
        // image.
        if ("2".equals(detail.need_status)) {
            setSignupMode(true);
            if (baojiaAdapter != null) {
                baojiaAdapter.showButtons();
            }
            statusImage.setImageResource(R.mipmap.status_yzm);
        } else if ("-1".equals(detail.need_status)) {
            setSignupMode(true);
            if (baojiaAdapter != null) {
                baojiaAdapter.showButtons();
            }
            statusImage.setImageResource(R.mipmap.status_dzf);
            payHintLayout.setVisibility(View.VISIBLE);
        } else if ("9".equals(detail.need_status)) {
            setSignupMode(true);
            if (baojiaAdapter != null) {
                baojiaAdapter.showButtons();
            }
            statusImage.setImageResource(R.mipmap.status_ysx);
        } else {
            statusImage.setImageResource(R.mipmap.status_jxz);
        }
        statusImage.setVisibility(View.VISIBLE);

        contentText.setText(detail.getWorkCity() + detail.need_name);
        categoryText.setText(detail.need_type_name + "/");
        category2Text.setText(detail.need_type_name2);
        timeText.setText(detail.update_time);
        moneyText.setText("￥ " + detail.price + "  (预付款 ￥" + detail.advance_payment + ")");
        detailText.setText(Html.fromHtml(detail.detail));

        // Distance shows a waiting label when there is no current fix, a cannot-compute label when
        // the order has no coordinates, and otherwise the formatted straight-line distance from
        // weidu (latitude) and jingdu (longitude).
        String distanceStr = "";
        if ((AppPreferences.getInstance().getLocation() == null) ||
                (AppPreferences.getInstance().getLocation().latlngIsNull())) {
            distanceStr = "等待定位";
        } else if ((TextUtils.isEmpty(detail.weidu)) || (TextUtils.isEmpty(detail.jingdu))) {
            distanceStr = "无法计算";
        } else {
            distanceStr = AppUtils2.formatDistance(DistanceUtil.getDistance(AppPreferences.getInstance().getLocation().getLatlng(),
                    new LatLng(Double.parseDouble(detail.weidu), Double.parseDouble(detail.jingdu))));
        }
        addressText.setText(Html.fromHtml("施工位置: <font color= '#0b7e3c'>(距您" + distanceStr + ")" + detail.address + "</font>"));

        // Each file URL is normalized before being wrapped, and a null list leaves the grid empty.
        if (detail.file != null) {
            for (String url : detail.file) {
                imageList.add(new ImgEntity("", RequestFactory.normalizeUrl(url)));
            }
        }

        imageAdapter.setData(imageList);

        // An empty or null feed list shows the empty label instead of the list. "View all" appears
        // only from three entries up: with 2 entries it is hidden, with 3 it is shown.
        if (detail.feed_list == null || detail.feed_list.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            feedListView.setVisibility(View.GONE);
            listSpace.setVisibility(View.GONE);
            viewAllText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            feedListView.setVisibility(View.VISIBLE);
            listSpace.setVisibility(View.VISIBLE);
            if (detail.feed_list.size() < 3) {
                viewAllText.setVisibility(View.GONE);
            } else {
                viewAllText.setVisibility(View.VISIBLE);
            }
            ("2".equals(detail.add_type) ? signupAdapter : baojiaAdapter).setData(detail.feed_list);
        }

        if (isPublisher && "1".equals(detail.need_status)) {
            viewAllText.setText("查看并选择工人");
        } else {
            viewAllText.setText("查看更多");
        }

        // The quote or sign-up button is shown only to someone who is not the publisher, only
        // while need_status is not "2", and only when baojia_show is "1".
        if (((!detail.pub_uid.equals(UserSession.getInstance().getUid()))) &&
                (!"2".equals(detail.need_status))) {
            if (detail.baojia_show.equals("1")) {
                actionButton.setVisibility(View.VISIBLE);
            } else {
                actionButton.setVisibility(View.GONE);
            }
        } else {
            actionButton.setVisibility(View.GONE);
        }

        // Editing is offered only to the publisher, only while no one has quoted or signed up, and
        // only for need_status "1", "7" or "9"; status "9" relabels it as republish, and the label
        // set at the top of this method restores the default on the next bind.
        if (("1".equals(detail.need_status)) ||
                ("7".equals(detail.need_status)) ||
                ("9".equals(detail.need_status))) {
            if (((detail.feed_list == null) || (detail.feed_list.size() == 0))
                    && (detail.pub_uid.equals(UserSession.getInstance().getUid()))) {
                editText.setVisibility(View.VISIBLE);
                if (detail.need_status.equals("9")) {
                    editText.setText("重新发布");
                }
            } else {
                editText.setVisibility(View.GONE);
            }
        } else {
            editText.setVisibility(View.GONE);
        }

        introText.setVisibility(View.GONE);
        unameText.setVisibility(View.VISIBLE);
        unameText.setText("雇主:" + detail.getPubUnameStr());
        // The call link follows baojia_show in reverse of the action button: it is visible only
        // when baojia_show is "0".
        callText.setVisibility(("0".equals(detail.baojia_show)) ? View.VISIBLE : View.GONE);

        // The see button needs all three deal lists non-empty and the viewer to be the publisher.
        // If it is hidden, a type "2" order with status "1" and at least one sign-up shows the kd
        // button instead, and the early return skips the final hide.
        if ((detail.deal_id != null)
                && (detail.deal_name != null)
                && (detail.deal_feed_username != null)
                && (detail.deal_id.size() != 0)
                && (detail.deal_name.size() != 0)
                && (detail.deal_feed_username.size() != 0)
                && (isPublisher)) {
            seeButton.setVisibility(View.VISIBLE);
        } else {
            seeButton.setVisibility(View.GONE);
            if (("2".equals(detail.add_type)) && (isPublisher) && ("1".equals(detail.need_status))
                    && (detail.feed_list != null) && (detail.feed_list.size() != 0)) {
                kdButton.setVisibility(View.VISIBLE);
                showKdButton = true;
                return;
            }
        }
        kdButton.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once a bind has cleared isFirst, every return to this screen refetches the order, for
        // example after editing or settling elsewhere.
        if (!isFirst) {
            loadDetail();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 13 returns the settler uids and an extra value; after the user confirms the
        // warning, the pay password screen opens with request 1003.
        if (resultCode == RESULT_OK && requestCode == 13) {
            settlerUids = data.getStringExtra("INTENT_KEY");
            Log.e("appdev", "js_uids : " + settlerUids);
            settleExtra = data.getStringExtra("INTENT_KEY_2");
            DialogUtils.showAlertDialog(getThisActivity(), "服务商已完成订单,确定后订单将变为完成状态,天工订单将不能续单。\n" +
                            "如您对订单金额有异议，可通过\"扣除\"调整金额。结算后将不能再提交扣除请求\n" +
                            "确定完成订单吗?", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 密码验证 校验通过后确认结算
                            ActivityNavigator.openPayInputForResult(getThisActivity(),"请输入支付密码，确认结算给工人", "0",
                                    1003);
                        }
            }, "点错了", null, false);
        } else if (resultCode == RESULT_OK && requestCode == 1003) {
            // Request 1003 carries the entered password, which starts verification and then
            // settlement.
            payPassword = data.getStringExtra("INTENT_KEY");
            submitSettlement();
        }
    }

    /**
     * Dispatches clicks by view id for the kd, edit, quote or sign-up, call and navigation views.
     */
    public void GongdanDetailUngotClick(View v) {
        switch (v.getId()) {
            case R.id.layout_gongdan_detail_btn_kd: {
                if ((detail == null)
                        || (TextUtils.isEmpty(detail.id))) {
                    DialogUtils.showDataErrorExit(getThisActivity());
                    return;
                }
                ActivityNavigator.openKaidanList(GongdanDetailUngotActivity.this, detail);
                break;
            }
            case R.id.layout_gongdan_detail_edit: { // 修改
                if ((detail == null)
                        || (TextUtils.isEmpty(detail.id))) {
                    DialogUtils.showDataErrorExit(getThisActivity());
                    return;
                }
                ActivityNavigator.openEditGongDan(GongdanDetailUngotActivity.this, detail.id);
                break;
            }
            case R.id.layout_gongdan_detail_btn: {
                // A guest is asked to log in, and a logged-in user whose is_shop is "0" is asked
                // to register a shop, before any quote or sign-up.
                if (!UserSession.getInstance().isLoggedIn()) { // 游客状态
                    UserSession.getInstance().showLoginPrompt(this);
                    return;
                }
                if ("0".equals(AppPreferences.getInstance().getUser().is_shop)) { // 未开店
                    UserSession.getInstance().showRegisterPrompt(this);
                    return;
                }
                // Type "2" orders sign up in place after a confirm dialog; every other type opens
                // the bidding screen with the full detail.
                if ("2".equals(detail.add_type)) { // 报名
                    DialogUtils.showAlertDialog(GongdanDetailUngotActivity.this, "是否确定报名?", "报名", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            signUp();
                        }
                    }, "点错了", null, false);
                } else {
                    ActivityNavigator.openBaojiaJingbiao(GongdanDetailUngotActivity.this, detail);
                }
                break;
            }
            case R.id.layout_gongdan_detail_ungot_gongdan_call: {
                ActivityNavigator.dialPhone(GongdanDetailUngotActivity.this, detail.phone);
                break;
            }
            case R.id.layout_gongdan_detail_ungot_gongdan_daohang: {
                // The user picks a map app; both choices get the point from getBaiduLatlng.
                DialogUtils2.showListDialog(this, "选择地图", new String[]{"百度地图", "高德地图"}, new NormalStringInterface() {
                    @Override
                    public void click(String value) {
                        if (value.equals("百度地图")) {
                            navigateBaidu(detail.getBaiduLatlng());
                        } else if (value.equals("高德地图")) {
                            navigateAmap(detail.getBaiduLatlng());
                        }
                    }
                });
                break;
            }
            default: {
            }
        }
    }

    /**
     * Unregistering is wrapped so that a failure there cannot stop super.onDestroy, which the
     * finally block always reaches.
     */
    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
        } finally {
            super.onDestroy();
        }

    }
}
