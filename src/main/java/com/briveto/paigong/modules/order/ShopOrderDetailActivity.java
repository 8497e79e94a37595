/*
 * Shows one shop order fetched by id. onCreate caches the views, then initViews reads the order id
 * from the intent and calls loadOrderDetail, which posts the request and, on success, stores the
 * parsed order and runs bindData to fill the screen. Confirming receipt posts a second request
 * through updateOrderStatus and, on success, reloads the detail so the status and shipping fields
 * refresh. The order field is null until the first successful load, and click handling reads it.
 */
package com.briveto.paigong.modules.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseActivity;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.BaseSingleResult;
import com.briveto.paigong.entity.ShopOrderDetailEntity;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.ImageOptions;
import com.briveto.paigong.views.TitleBar;

import e.f.a.d_2;

/**
 * 商品订单详情
 */

public class ShopOrderDetailActivity extends BaseActivity {
    private TitleBar titleBar;
    private TextView statusText;
    private ImageView imageView;
    private TextView titleText;
    private TextView categoryText;
    private TextView moneyText;
    private LinearLayout parentLayout;
    private TextView orderSnText;
    private TextView createTimeText;
    private TextView payTimeText;
    private TextView payStyleText;
    private TextView awbText;
    private TextView awbCompanyText;
    private TextView postageText;
    private TextView receiverNameText;
    private TextView receiverPhoneText;
    private TextView addressText;
    private ScrollView scrollView;
    private TextView totalMoneyText;
    private TextView goodsInfoText;
    private TextView deleteText;
    private TextView cancelText;
    private TextView commentText;
    private TextView payText;
    private TextView confirmReceiptText;
    private LinearLayout bottomLayout;

    /**
     * Read from the "INTENT_ID" extra; reused both for loading and for confirming receipt.
     */
    String orderId;
    /**
     * Set only by a successful response in loadOrderDetail and replaced on each reload.
     */
    ShopOrderDetailEntity order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shop_order_detail);
        findView();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A progress dialog covers the request and is dismissed first in the callback whatever the
     * outcome. The response is parsed twice: once as Base to check the success flag, then as
     * ShopOrderDetailEntity, whose data field holds the order. On failure nothing else happens, so
     * the screen keeps its previous content.
     */
    private void loadOrderDetail() {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildOrderInfoRequest(orderId), (NormalStringInterface) s -> {
            DialogUtils.dismissProgress();
            Base noData = GsonUtils.createGson().fromJson(s, Base.class);
            if(noData.success()) {
                BaseSingleResult result = GsonUtils.createGson().fromJson(s, ShopOrderDetailEntity.class);
                order = (ShopOrderDetailEntity)result.data;
                bindData();
            }
        });
    }

    /**
     * The parameters shadow the fields; the server's info message is toasted on both success and
     * failure, and only success triggers a reload.
     */
    private void updateOrderStatus(final String orderId, final String goodsUid, final String postage) {
        DialogUtils.showDefaultProgress(this);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildConfirmReceiptRequest(orderId, goodsUid, postage), (NormalStringInterface) s -> {
            DialogUtils.dismissProgress();
            Base result = GsonUtils.createGson().fromJson(s, Base.class);
            AppUtils2.showShortToast(result.info);
            if (result.success()) loadOrderDetail();
        });
    }

    /**
     * Requires order to be non-null; it is called only from the successful load callback.
     */
    private void bindData(){
        statusText.setText(order.getStatusStr());
        d_2.f(AppUtils2.getAppContext()).a(RequestFactory.normalizeUrl(order.pic)).a(ImageOptions.getDefaultRoundOptions()).a(imageView);
        titleText.setText(order.goods_name);
        categoryText.setText(order.buy_color + "," + order.buy_model);
        moneyText.setText("￥ " + order.buy_price);
        orderSnText.setText(order.order_id);
        createTimeText.setText(order.update_time);

        // An empty or null tracking number or carrier shows "等待发货" until the order has shipping
        // data.
        awbText.setText(TextUtils.isEmpty(order.awb)? "等待发货" : order.awb);
        awbCompanyText.setText(TextUtils.isEmpty(order.awb_company)? "等待发货" : order.awb_company);
        postageText.setText(order.postage + "元");

        receiverNameText.setText(order.receiver);
        receiverPhoneText.setText(order.tel);
        // Address parts are joined with no separator, so province, city, area and detail appear as
        // one string.
        addressText.setText(order.province_name + order.city_name + order.area_name + order.detail);

        // buy_price and buy_num must both parse as floats, otherwise parseFloat throws; for
        // example "12.5" and "2" display "￥ 25.0", since float concatenation keeps the decimal
        // part.
        totalMoneyText.setText("￥ " + (Float.parseFloat(order.buy_price)*Float.parseFloat(order.buy_num)));
        // The scroll view is made visible only here, after every field has been filled.
        scrollView.setVisibility(View.VISIBLE);

        // Unlike the total above, this line takes its amount from the entity's getTotalPrice.
        goodsInfoText.setText("共" + order.buy_num + "件商品,合计￥" + order.getTotalPrice() + "元");
    }

    private void findView(){
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("订单详情");
        statusText = (TextView)findViewById(R.id.layout_order_detail_status);
        imageView = (ImageView)findViewById(R.id.layout_order_detail_img);
        titleText = (TextView)findViewById(R.id.layout_order_detail_title);
        categoryText = (TextView)findViewById(R.id.layout_order_detail_fenlei);
        moneyText = (TextView)findViewById(R.id.layout_order_detail_money);
        parentLayout = (LinearLayout)findViewById(R.id.layout_order_detail_parent);
        orderSnText = (TextView)findViewById(R.id.layout_order_detail_ordersn);
        createTimeText = (TextView)findViewById(R.id.layout_order_detail_order_cjsj);
        payTimeText = (TextView)findViewById(R.id.layout_order_detail_order_fksj);
        payStyleText = (TextView)findViewById(R.id.layout_order_detail_order_paystyle);
        awbText = (TextView)findViewById(R.id.layout_order_detail_wl_sn);
        awbCompanyText = (TextView)findViewById(R.id.layout_order_detail_wl_company);
        postageText = (TextView)findViewById(R.id.layout_order_detail_wl_postage);
        receiverNameText = (TextView)findViewById(R.id.layout_order_detail_shr_name);
        receiverPhoneText = (TextView)findViewById(R.id.layout_order_detail_shr_phone);
        addressText = (TextView)findViewById(R.id.layout_order_detail_shr_address);
        scrollView = (ScrollView) findViewById(R.id.layout_order_detail_scroll);
        totalMoneyText = (TextView)findViewById(R.id.layout_order_detail_money_total);
        goodsInfoText = (TextView)findViewById(R.id.layout_order_detail_order_spxx);
        deleteText = (TextView)findViewById(R.id.layout_order_detail_delete_gray);
        cancelText = (TextView)findViewById(R.id.layout_order_detail_cancel);
        commentText = (TextView)findViewById(R.id.layout_order_detail_pingjia);
        payText = (TextView)findViewById(R.id.layout_order_detail_pay);
        confirmReceiptText = (TextView)findViewById(R.id.layout_order_detail_qrsh);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_order_detail_bottom);
    }

    /**
     * Must follow findView, because the load callback writes to the views findView caches.
     */
    private void initViews(){
        orderId = this.getIntent().getStringExtra("INTENT_ID");
        loadOrderDetail();
    }


    /**
     * Layout click handler: the parent row opens the product by goods_id, and the confirm-receipt
     * view posts confirmation with the stored id, goods_uid and postage. Both read order, so they
     * rely on a completed load.
     */
    public void ShopOrderDetailClick(View view){
        switch(view.getId()){
            case R.id.layout_order_detail_parent:
                ActivityNavigator.openShopDetail(ShopOrderDetailActivity.this, order.goods_id);
                break;
            case R.id.layout_order_detail_qrsh:
                updateOrderStatus(orderId, order.goods_uid, order.postage);
                break;
        }
    }
}
