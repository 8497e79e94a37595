/*
 * Holds one shop order's product, buyer, address, postage and tracking details. It turns
 * order_status and the price fields into values for display. getStatusColor and getStatusStr both
 * branch on the codes 1, 2 and 3, so a change to those codes must be made in both methods.
 */
package com.briveto.paigong.entity;

import android.text.TextUtils;

import com.briveto.paigong.R;

public class ShopOrderDetailEntity extends BaseSingleResult<ShopOrderDetailEntity> {

    public String order_id;
    public String goods_name;
    public String buy_color;
    public String buy_model;
    public String buy_price;//单价单位分
    public String buy_num;

    public String pic;
    public String goods_id;
    public String goods_uid;//卖家uid
    public String goods_type3_name;//级别3的品名
    public String update_time;//成交时间（加入订单的时间）
    public String receiver;//收货人
    public String province_name;//收货地址（省）
    public String city_name;//收货地址（市）
    public String area_name;//收货地址（区县）
    public String detail;//收货地址（详细）
    public String order_status;//次订单对于买家的状态（3-已完成）；
    public String postage;//（交易当时的）邮费（分）
    public String tel;//收货人电话
    public String awb_company;//物流公司
    public String awb;//物流单号

    /**
     * Returns a color resource id, not a color value. Any code outside 1 to 3, including null,
     * falls back to text_gray.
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
            // Any code outside 1 to 3, including null, shows as unknown status.
            return "未知状态";
        }
    }

    //获取支付总价（不含邮费）（单位分）
    public String getTotalPrice(){
        // A null or empty buy_price returns "0" at once, and buy_num is never read in that case.
        if(TextUtils.isEmpty(buy_price)){
            return "0";
        }else{
            float fl_price = Float.parseFloat(buy_price);
            // buy_num must be an integer string here, or parseInt throws NumberFormatException.
            // Example: buy_price "250" and buy_num "3" give 750.0f.
            float total = fl_price* Integer.parseInt(buy_num);
            // The result uses Float's text form, so it keeps a decimal point, as in "750.0",
            // unlike the plain "0" returned in the empty case.
            return "" + total ;
        }
    }
}
