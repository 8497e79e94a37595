/*
 * One order row for a list screen, marked as published or taken, with helpers for the taker's
 * display name, the pricing label and the city.
 */
package com.briveto.paigong.entity;

import android.text.TextUtils;

/**
 * 工单的接口
 */
public class GongdanOrderListEntity extends BaseListResult<GongdanOrderListEntity> {
    public String id;   //102137
    public String feed_id;  //98011
    public String need_id;      //102135
    public String need_uid;     //需求发布者 uid
    public String need_name;       //需求名称   敦煌小区配电室接线
    public String need_type_name;  //需求类型名称      装修
    public String need_type_name_all; //三级全路径  装修/水电工程/布线
    public String address;  //详细地址
    public String city_name;    //市内名称           舟山
    public String price;    //需求工单价格      5000.00
    public String detail;    //需求工单详情     电工的基本功呀呀呀呀呀呀呀呀呀呀
    public String add_type;  //1 实时 2 天工 3项目
    public String deal_status;  //处理状态
    public String update_time;   //修改时间
    public String commont_by_need;  //评论状态
    public  String need_type;  //1，3类型
    public String type;   //payry   need
    public String realname;


    public String  feed_username;
    public String shop_name;   //替师傅接单    或者    工长师傅  分为  工长或者师傅
    public String shop_type;   //2    为师傅的


    /**
     * When shop_type is "11" or "12", realname is used and must be non-null. A realname of one
     * character or less is returned unchanged; a longer one keeps its first character plus "师傅".
     * Otherwise, an empty shop_name gives "". Type "1" keeps names of up to five characters and
     * cuts longer ones to five plus "..". Any other type keeps the first character plus "师傅".
     */
    public String getNameStr(){
        String s = "";
        if("11".equals(shop_type)||"12".equals(shop_type)){
            if(realname.length()<=1){
                return realname;
            }
            return realname.substring(0,1)+"师傅";
        }
        if(TextUtils.isEmpty(shop_name)||shop_name.length()==0){
            return s;
        }
        if("1".equals(shop_type)){
            if(shop_name.length()<=5){
                return shop_name;
            }
            return shop_name.substring(0,5)+"..";
        }else {
            return shop_name.substring(0,1)+"师傅";
        }
    }

    /**
     * Codes "1" to "3" become "实时", "天工" and "包工"; anything else, including null, is "未知".
     */
    public String getAdd_type() {
        if ("1".equals(add_type)) {
            return "实时";
        }
        if ("2".equals(add_type)) {
            return "天工";
        }
        if ("3".equals(add_type)) {
            return "包工";
        }
        return "未知";
    }


    /**
     * Returns the part between the first "省" and the first "市", inclusive of "市". With no "省", it
     * returns the prefix through "市". When "市" is absent, or ends an address that has a "省", it
     * returns city_name.
     */
    public String getWorkCity(){
        int index_shi = address.indexOf("市");
        if(index_shi==-1){
            return city_name;
        }
        int index_sheng = address.indexOf("省");
        if(index_sheng!=-1){
            if(index_sheng+1<address.length() && index_shi+1<address.length()) {
                return address.substring(index_sheng + 1, index_shi + 1);
            }else{
                return city_name;
            }
        }else{
            return address.substring(0, index_shi+1);
        }
    }

    /**
     * 是否是发布的工单
     */
    public boolean isFabu(){
        // True only when type equals "need"; null gives false.
        return "need".equals(type);
    }

}
