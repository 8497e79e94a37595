/*
 * Describes one listed provider with coordinates, contact, location and work fields, and derives a
 * display name, a certificate flag and a busy flag from its string codes.
 */
package com.briveto.paigong.entity;

import android.text.TextUtils;

import java.util.ArrayList;

public class FuwushangListEntity extends BaseListResult<FuwushangListEntity>{
    public String id;
    public String jingdu;
    public String weidu;
    public String update_time;
    private String shop_name;   //31545
    public  String type; //    1或者2 1是工头名称   2是师傅名称
    public String tel;
    public String address;
    public String pic;
    public String distance;//15684562

    /**
     * Defaults to "1", so hasZJ returns true unless the parsed data sets another value.
     */
    public String is_certificates="1";//是否有证件显示

    public String minzu;
    public String sex;
    public ArrayList<String> need_type_name;
    public String work_years;
    public String deal_avg_total;
    public String has_time; //是否有时间名称

    public String need_type_all;


    public String province;
    public String city;
    public String province_name;
    public String city_name;
    public String area_name;


    /**
     * With type null or empty, the raw name gets the "无效名称:" prefix, and a null name prints as
     * "null". With type "2", only the first character is kept plus "师傅", so "张三" becomes "张师傅";
     * this needs a non-empty shop_name. Any other type returns shop_name unchanged.
     */
    public String getShop_name() {
        if(TextUtils.isEmpty(type)){
            return "无效名称:"+shop_name;
        }
        if("2".equals(type)){
            return shop_name.substring(0,1)+"师傅";
        }
        return shop_name;
    }

    /**
     * 是否有证件
     * @return
     */
    public boolean hasZJ(){
        return "1".equals(is_certificates);
    }

    /**
     * 是否繁忙
     * @return
     */
    public boolean isBusy(){
        // True only when has_time is exactly "0"; null or any other value counts as not busy.
        return "0".equals(has_time);
    }


}
