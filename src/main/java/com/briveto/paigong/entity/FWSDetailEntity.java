/*
 * Detail record of a service provider, with helpers that format it for display: a masked phone
 * number, a sex label, a native-place string, the shop name and map coordinates. getNeedTypeList
 * turns three parallel comma-separated id strings plus need_type_name into one category entity per
 * name, trimming stray edge commas before splitting.
 */
package com.briveto.paigong.entity;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.briveto.paigong.modules.fenlei.FenleiNewResultBaseEntity;

import java.util.ArrayList;

public class FWSDetailEntity extends BaseSingleResult<FWSDetailEntity> {

    public String realname = "";
    public String pai_show = "";
    public String id;
    public String is_certificates = "1";
    public String tel = "";
    public String shop_uid;
    public String need_type;
    public String[] need_type_arr;
    public String need_type2;
    public String[] need_type2_arr;
    public String need_type3;
    public String[] need_type3_arr;
    public String need_type_two;
    public String need_type_three;


    public String need_type_three2;
    public String need_type_two2;
    public String need_type_two3;
    public String need_type_three3;


    public ArrayList<String> certificates;
    public String intro;// 简介
    public String pic;// 图片
    public String sex = "";// 性别 ,1 男,0 女
    public String age = "";// 年龄
    public String shop_name;// 服务站名称
    public String native_province_id = "";// 籍贯省份id
    public String native_province = "";// 籍贯省份
    public String native_city_id = "";// 籍贯城市id
    public String native_city = "";// 籍贯城市
    public String native_area_id = "";// 籍贯地区id
    public String native_area = "";// 籍贯地区
    public String province = "";// 省份
    public String city = "";// 城市
    public String area = "";// 地区
    public String address = "";// 详细地址
    public String province_name = "";// 省份名称
    public String city_name = "";// 城市名称
    public String area_name = "";// 地区名称
    public String minzu = "";// 民族
    public String company_type = "";//公司类型
    // 经度
    public String jingdu = "";
    // 纬度
    public String weidu = "";
    public String type;

    public String getJGStr() {
        return native_province + native_city + native_area;
    }

    /**
     * Only values of exactly 11 characters are masked, so 13812345678 becomes 138****5678; any
     * other length is returned unchanged.
     */
    public String getTel() {
        if (tel.length() != 11) {
            return tel;
        }
        String str = "";
        str += tel.substring(0, 3);
        str += "****";
        str += tel.substring(7);
        return str;
    }


    /**
     * Only 1 maps to 男; any other value, including the empty default, gives 女.
     */
    public String getSexStr() {
        String result = "";
        if ("1".equals(sex)) {
            result = "男";
        } else {
            result = "女";
        }
        return result;
    }

    /**
     * is_certificates defaults to 1, so this is true unless the response sets another value.
     */
    public boolean hasZJ() {

        return "1".equals(is_certificates);
    }


    public ArrayList<String> need_type_name;

    /**
     * Splits only when need_type_name has entries, leaving the arrays null otherwise.
     */
    private void initNeedTypeArr() {
        if (need_type_name != null && need_type_name.size() != 0) {
            initNeedTypeArrInit();
            need_type_arr = need_type.split(",");
            need_type2_arr = need_type2.split(",");
            need_type3_arr = need_type3.split(",");
        }
    }


    private void initNeedTypeArrInit() {
        // Edge commas are trimmed from all three strings, but only when need_type is non-empty.
        if (need_type.length() != 0) {
            need_type = remove4Split(need_type);
            need_type2 = remove4Split(need_type2);
            need_type3 = remove4Split(need_type3);
        }
    }

    /**
     * Drops one leading and one trailing comma, so ,3,5, becomes 3,5; null or empty input is
     * returned as is.
     */
    private String remove4Split(String splitTemp) {
        if (TextUtils.isEmpty(splitTemp)) {
            return splitTemp;
        }
        if (splitTemp.substring(0, 1).equals(",")) {
            splitTemp = splitTemp.substring(1);
        }
        if (splitTemp.substring(splitTemp.length() - 1).equals(",")) {
            splitTemp = splitTemp.substring(0, splitTemp.length() - 1);
        }
        return splitTemp;
    }

    public ArrayList<FenleiNewResultBaseEntity> getNeedTypeList() {

        initNeedTypeArr();

        ArrayList<FenleiNewResultBaseEntity> list = new ArrayList<>();
        // With no names, one placeholder name 填空 with empty ids is added, so the loop still builds
        // exactly one entry.
        if (need_type_name.size() == 0) {
            need_type_name.add("填空");
            need_type_arr = new String[]{""};
            need_type2_arr = new String[]{""};
            need_type3_arr = new String[]{""};
        }

        // Index i reads all three arrays, so each must hold at least as many elements as
        // need_type_name. For example, need_type 3,5 with names [a, b] pairs 3 with a and 5 with
        // b.
        for (int i = 0; i < need_type_name.size(); i++) {
            FenleiNewResultBaseEntity fenleiNewResultBaseEntity = new FenleiNewResultBaseEntity(need_type_arr[i], need_type2_arr[i], need_type3_arr[i], need_type_name.get(i));
            list.add(fenleiNewResultBaseEntity);
        }
        return list;
    }

    public String getShop_name() {

        if (TextUtils.isEmpty(type)) {
            return shop_name;
        } else {
            // For type 2, only the first character of shop_name is kept and 师傅 is appended.
            if ("2".equals(type)) {
                return shop_name.substring(0, 1) + "师傅";
            } else {
                return shop_name;
            }
        }
    }

    public LatLng getBaiduLatlng() {
        // Returns null when either coordinate is missing; weidu is the latitude and goes first.
        if (TextUtils.isEmpty(weidu) || TextUtils.isEmpty(jingdu)) {
            return null;
        }
        return new LatLng(Double.parseDouble(weidu), Double.parseDouble(jingdu));
    }
}
