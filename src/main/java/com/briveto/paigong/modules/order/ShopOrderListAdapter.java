/*
 * Builds rows for the shop order list. getView reuses row views through ViewHolder tags, fills
 * them from the entity at that position and attaches click handlers. Orders with status "2" get a
 * confirm-receipt action that posts to the server through confirmReceipt; others open the detail
 * screen. After a successful confirmation the adapter only notifies the listener set by the owning
 * activity, which does the reloading.
 */
package com.briveto.paigong.modules.order;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.paigong.NetworkRequester;
import com.briveto.paigong.R;
import com.briveto.paigong.base.BaseListAdapter;
import com.briveto.paigong.entity.Base;
import com.briveto.paigong.entity.ShopOrderListEntity;
import com.briveto.paigong.interfaces.NormalBooleanInterface;
import com.briveto.paigong.interfaces.NormalStringInterface;
import com.briveto.paigong.modules.independent.RequestFactory;
import com.briveto.paigong.util.ActivityNavigator;
import com.briveto.paigong.util.AppUtils2;
import com.briveto.paigong.util.DialogUtils;
import com.briveto.paigong.util.GsonUtils;
import com.briveto.paigong.util.ImageOptions;

import e.f.a.d_2;

/**
 * 商品订单适配器
 */

public class ShopOrderListAdapter extends BaseListAdapter<ShopOrderListEntity> {
    /**
     * Optional; when null, a successful confirmation refreshes nothing.
     */
    NormalBooleanInterface listener;
    public ShopOrderListAdapter(AppCompatActivity activity) {
        super(activity);
    }

    public void setListener(NormalBooleanInterface listener){
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row gets its holder stored as the view tag; a recycled row returns the holder
        // created when it was first inflated, so the child lookups run once per row view.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shop_order_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        final ShopOrderListEntity item = mList.get(position);
        d_2.f(AppUtils2.getAppContext()).a(RequestFactory.normalizeUrl(item.pic)).a(ImageOptions.getDefaultRoundOptions()).a(holder.imageView);
        holder.orderSnText.setText("订单编号：" + item.order_id);
        holder.titleText.setText(item.goods_name);
        holder.numsText.setText("x" + item.buy_num);
        holder.moneyUnitText.setText("共" + item.buy_num + "件商品,合计");
        holder.moneyText.setText("￥ " + item.getTotalPrice() + "元");
        holder.statusText.setText(item.getStatusStr());
        holder.statusText.setTextColor(item.getStatusColor());
        holder.typeText.setText(item.buy_color + "," + item.buy_model);
        // The same status check drives both the button label here and the click behaviour below,
        // so the two stay in step.
        holder.detailButton.setText("2".equals(item.order_status)? "确认收货" : "查看详情");

        // Handlers are attached on every call because a recycled row would otherwise keep the
        // previous item's listener; item is final so each closure captures its own order.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openShopOrderDetail(activity, item.id);
            }
        });

        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status "2" confirms receipt in place; any other status opens the detail screen
                // with item.id, the same as tapping the row.
                if("2".equals(item.order_status)) {
                    confirmReceipt(item.id, item.goods_uid, item.postage);
                }else {
                    ActivityNavigator.openShopOrderDetail(activity, item.id);
                }
            }
        });

        return convertView;
    }


    /**
     * Mirrors the detail screen's confirmation: a progress dialog around the request, a toast of
     * the server's info message in every case, and on success the listener receives true.
     */
    private void confirmReceipt(final String orderId, final String goodsUid, final String postage) {
        DialogUtils.showDefaultProgress(activity);
        NetworkRequester.getInstance().postRequestWithoutActivity(RequestFactory.buildConfirmReceiptRequest(orderId, goodsUid, postage), (NormalStringInterface) s -> {
            DialogUtils.dismissProgress();
            Base result = GsonUtils.createGson().fromJson(s, Base.class);
            AppUtils2.showShortToast(result.info);
            if(result.success()) {
                if(listener != null) {
                    listener.click(true);
                }
            }
        });
    }

    /**
     * Caches the row's child views; one instance is created per inflated row.
     */
    private class ViewHolder {
        public View view;
        public TextView orderSnText;
        public TextView statusText;
        public ImageView imageView;
        public TextView titleText;
        public TextView typeText;
        public TextView numsText;
        public TextView moneyUnitText;
        public TextView moneyText;
        public TextView detailButton;
        public LinearLayout parentLayout;

        public ViewHolder(View view) {
            this.view = view;
            this.orderSnText = (TextView)view.findViewById(R.id.item_shoporderitem_sn);
            this.statusText = (TextView)view.findViewById(R.id.item_shoporderitem_status);
            this.imageView = (ImageView)view.findViewById(R.id.item_shoporderitem_img);
            this.titleText = (TextView)view.findViewById(R.id.item_shoporderitem_title);
            this.typeText = (TextView)view.findViewById(R.id.item_shoporderitem_type);
            this.numsText = (TextView)view.findViewById(R.id.item_shoporderitem_nums);
            this.moneyUnitText = (TextView)view.findViewById(R.id.item_shoporderitem_money_unit);
            this.moneyText = (TextView)view.findViewById(R.id.item_shoporderitem_money);
            this.detailButton = (TextView)view.findViewById(R.id.item_shoporderitem_btn_detail);
            this.parentLayout = (LinearLayout) view.findViewById(R.id.item_shoporderitem_parent);
        }
    }



}
