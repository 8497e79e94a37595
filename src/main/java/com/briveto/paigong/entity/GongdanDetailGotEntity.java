/*
 * Detail of one work order and the party that took it, with helpers that turn its code fields into
 * display text.
 */
package com.briveto.paigong.entity;

import android.text.TextUtils;

public class GongdanDetailGotEntity extends BaseSingleResult<GongdanDetailGotEntity> {

    public String id; // 1239
    public String shop_pic;
    public String need_id;   //102135
    public String shop_id; //0 已被抢了就是服务商的id
    public String shop_uid;  //0  已被抢了抢单的服务商uid
    public String need_uid;  //92974  工单的发布人的id
    public String price;   //1000.00
    public String need_status;  //status:工单状态 ,1:投标中 2:进行中,3:服务商完成,4:已完成
    public String add_type; //1 实时 2 天工 3项目
    public String commont_by_need;  //工单评论状态
    public String advance_payment;  //工单预付款
    public String unit_price;  //工单付款单价
    public String shop_type; //1：服务商，2：师傅


    public String need_name; //装修
    public String need_type_name;
    public String need_type_name2;
     public String  need_type_name3;

    public String shop_type_name;
    private String shop_name;
    public String need_tel = "";
    public String shop_tel = "";
    public String phone = "";

    /**
     * Nested timestamps of the order, held as a GongdanDetailGotBaseEntity.
     */
    public GongdanDetailGotBaseEntity time;


    /**
     * Keyed on shop_type. Null or empty gives the "无效名称:" prefix. "2" keeps the first character
     * plus "师傅" and needs a non-empty shop_name. Any other value returns the name as is.
     */
    public String getShop_name() {
        if(TextUtils.isEmpty(shop_type)){
            return "无效名称:"+shop_name;
        }
        if("2".equals(shop_type)){
            return shop_name.substring(0,1)+"师傅";
        }
        return shop_name;
    }

    /**
     * True only when add_type is "2"; null and every other code give false.
     */
    public boolean checkHasOk(){
        return "2".equals(add_type);
    }



    /**
     * Maps need_status codes "1" through "4" to their labels; null or any other value yields "未知".
     */
    public String getStatusStr() {
        if ("1".equals(need_status)) {
            return "投标中";
        }
        if ("2".equals(need_status)) {
            return "进行中";
        }
        if ("3".equals(need_status)) {
            return "服务商完成";
        }
        if ("4".equals(need_status)) {
            return "已完成";
        }
        return "未知";
    }
}
