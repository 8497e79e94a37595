package com.briveto.paigong.entity;

import android.text.TextUtils;

import com.briveto.paigong.UserSession;

/**
 * "id": "1",//附加信息id
 * "need_id": "38",//需求id
 * "price": "33.00",//报价
 * "deal_status": "1",//是否下单
 * "detail": "",//报价信息
 * "update_time": "2016-10-17 16:10:16",//更新时间
 * "shop_id": "59",//店铺id
 * "shop_type": "1",//商店类型
 * "shop_phone": "",//店铺电话
 * "need_uid": "222",//需求用户id
 * "pub_username": "张三",//发布商店姓名
 * "pub_uid": "223",//发布商店id
 * "province_name": "北京市",//发布商店省份
 * "city_name": "北京市",//发布商店市
 * "feed_username": "张二",//云手姓名
 * "feed_uid": "224",//云手id
 * "feed_status": "1"//云手状态
 */
public class BaojiaListEntity extends BaseListResult<BaojiaListEntity> {

    public String id;
    public String need_id;
    public String price;
    public String deal_status;
    public String detail = "";
    public String update_time;
    public String shop_id;
    public String shop_type;
    public String shop_phone;
    public String need_uid;
    public String pub_username;
    public String pub_uid = "";
    public String province_name;
    public String city_name;
    public String feed_username;
    public String feed_uid = "";
    public String feed_status;

    /**
     * Shows 无 when detail is null or empty.
     */
    public String getDetail() {
        return TextUtils.isEmpty(detail) ? "无" : detail;
    }

    public String isChecked = "0";

    /**
     * Local selection state, not among the payload fields listed above.
     */
    public boolean is_xd_checked = false;
    public boolean is_js_checked = false;

    /**
     * A missing shop_type marks the name as invalid by prefixing it.
     */
    public String getShop_name() {
        if (TextUtils.isEmpty(shop_type)) {
            return "无效名称:" + pub_username;
        }
        return pub_username;
    }

    /**
     * The price is shown only to a logged-in user whose uid equals need_uid.
     */
    public boolean showMoney() {

        if (!UserSession.getInstance().isLoggedIn()) {
            return false;
        }
        if (UserSession.getInstance().getUid().equals(this.need_uid)) {
            return true;
        } else {
            return false;
        }
    }
}
