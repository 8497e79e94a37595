/*
 * A short order row with the same status-to-color, status-to-text and price-times-quantity helpers
 * as ShopOrderDetailEntity. A change to the status codes therefore has to be made in both classes.
 */
package com.briveto.paigong.entity;

import android.text.TextUtils;

import com.briveto.paigong.R;

public class ShopOrderListEntity extends BaseListResult<ShopOrderListEntity> {
    public String id;
    public String order_id;
    public String goods_name;
    public String buy_color;
    public String buy_model;
    public String buy_price;//单价单位分
    public String buy_num;

    public String pic;
    public String postage;
    public String order_status;
    public String goods_uid;

    /**
     * Returns an R.color resource id, and any code outside 1 to 3 maps to text_gray.
     */
    public int getStatusColor() {
        if ("1".equals(order_status)) {
            return R.color.color_blue_base;
        } else if ("2".equals(order_status)) {
            return R.color.green_font;
        } else if ("3".equals(order_status)) {
            return R.color.green_easy;
        } else {
            return R.color.text_gray;
        }
    }

    public String getStatusStr() {
        if ("1".equals(order_status)) {
            return "待发货";
        } else if ("2".equals(order_status)) {
            return "已发货";
        } else if ("3".equals(order_status)) {
            return "已确认收货";
        } else {
            return "未知状态";
        }
    }

    //获取支付总价（不含邮费）（单位分）
    public String getTotalPrice(){
        // A null or empty buy_price gives "0". Otherwise buy_num must parse as an int, or parseInt
        // throws.
        if(TextUtils.isEmpty(buy_price)){
            return "0";
        }else{
            float fl_price = Float.parseFloat(buy_price);
            float total = fl_price* Integer.parseInt(buy_num);
            // The result uses float text: buy_price "199" and buy_num "2" give "398.0".
            return "" + total ;
        }
    }
}
