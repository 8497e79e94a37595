/*
 * Holds one demand order's full detail, including its location, pricing, chosen drivers and bids,
 * and derives display strings from them. getDealName pairs deal_name with feed_list by position.
 * getWorkCity cuts the city out of address, and getUnit and getGCL split gcl at its comma. Those
 * last three read address or gcl without a null check, so those fields must be set before the
 * helpers run.
 */
package com.briveto.paigong.entity;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.briveto.paigong.util.TimeUtils;

import java.util.ArrayList;

/**
 * 业主界面，下单后，进入订单详情的界面
 */
public class XQDetailEntity extends BaseSingleResult<XQDetailEntity> {
    public String id;
    public String shop_id;//店铺id
    public String need_uid;
    public String pub_uid;
    public String pub_username;
    public String add_type;
    public String update_time="";
    public String need_type="";
    public String need_type2="";
    public String need_type3="";
    public String need_type_name;
    public String need_type_name2;
    public String need_type_name3;
    public String need_name="";
    public String price="";
    public String detail="";
    public String province="";//省的id
    public String city="";//市的id
    public String area="";//区的id
    public String over_time;
    public String open_time;
    public String return_time;//退款时间
    public String days;//天数
    public String feed_uid;
    public String need_status;//需求的状态
    /**
     * The attachment list starts empty rather than null.
     */
    public ArrayList<String >file=new ArrayList<>();
    public String address;
    public String phone="";
    public String peoples;//司机数量
    public String is_need_material="0";//是否需要提供材料（1-需要0-不需要）
    public String weidu;
    public String jingdu;
    public String advance_payment;
    public String province_name="";//省的名字
    public String city_name="";//市的名字
    public String area_name="";//县区的名字
    public String dj;//单价（分）
    public String gcl;
    public String ygsc;
    public String unit_price;
    public String job_area;
    public String job_city;
    public String job_province;

    public String baojia_show;
    //中间人参数
    public ArrayList<BaojiaListEntity> feed_list=new ArrayList<>();

    public ArrayList<String> deal_name=new ArrayList<>();//所选择的司机名字

    public ArrayList<String> deal_id=new ArrayList<>();//所选司机的id

    public ArrayList<String> deal_feed_username=new ArrayList<>();//所选司机的username，联系id的时候用

    public String need_tool;

    /**
     * Keeps only the first character of pub_username and appends "**", so "张三" gives "张**". A null
     * or empty name gives "**".
     */
    public String getPubUnameStr(){
        if(TextUtils.isEmpty(pub_username))
            return "**";
        else{
            String ful_name=pub_username.substring(0,1);
            if(ful_name.length()==2)
                return ful_name+"*";
            else
                return ful_name+"**";
        }
    }

    /**
     * 获取司机的姓名List，参数withMulti：是否提供多人结算选项
     * @param withMulti
     */
    public String[] getDealName(boolean withMulti){
        int i=0;
        String[] str;
        // With withMulti set, the array gets one extra slot at the end for the multi-person
        // settlement entry.
        if(withMulti)
            str=new String[deal_name.size()+1];
        else
            str=new String[deal_name.size()];
        for(String name:deal_name){
            // The index i is incremented before the right side is evaluated, so feed_list.get(i-1)
            // reads the same position as the current name. feed_list must be at least as long as
            // deal_name. Example: names A and B, feed usernames x and y, and withMulti true give
            // "(x)A", "(y)B", "多人结算".
            str[i++]="("+feed_list.get(i-1).pub_username+")"+name;
        }
        if(withMulti){
            str[deal_name.size()]="多人结算";
        }
        return str;
    }

    /**
     * 获取需求订单的起止时间
     */
    public String getTimeDataStr() {
        String str = "";
        // Both times must be non-empty, or the result is the empty string.
        if (!TextUtils.isEmpty(open_time) && !TextUtils.isEmpty(over_time)) {
            str = TimeUtils.formatTime(open_time, 102) + " - " + TimeUtils.formatTime(over_time, 102);
        }
        return str;
    }

    public LatLng getBaiduLatlng() {
        //在详情界面使用
        LatLng point=null;
        // Returns null unless both strings are non-empty. weidu is passed as the latitude and
        // jingdu as the longitude, and non-numeric text throws NumberFormatException.
        if(!TextUtils.isEmpty(weidu)&&!TextUtils.isEmpty(jingdu)){
            point = new LatLng(Double.parseDouble(weidu)
                    , Double.parseDouble(jingdu));

        }
        return point;
    }

    /**
     *获取单位
     */
    public String getUnit() {
        // gcl holds an amount and a unit separated by a comma, so "120,平方米" gives the unit "平方米".
        // Without a comma the unit is "". gcl must not be null.
        if(gcl.contains(",")){
            String[] pri=gcl.split(",");
            return pri[1];
        }else
            return "";
    }

    /**
     *获取量
     */
    public String getGCL() {
        // Uses the same split as getUnit: "120,平方米" gives "120", and a value without a comma gives
        // "0".
        if(gcl.contains(",")){
            String[] pri=gcl.split(",");
            return pri[0];
        }else
            return "0";
    }

    /**
     * 是否需要材料
     */
    public String getMaterial() {
        // Only "0" means labor only; any other value, including null, reads as work with
        // materials.
        if ("0".equals(is_need_material)) {
            return "清工";
        } else {
            return "带材料";
        }
    }

    /**
     * 获取工具要求，非null
     */
    public String getNeed_tool(){
        return TextUtils.isEmpty(need_tool)?"":need_tool;
    }

    /**
     * 获取工作的城市
     */
    public String getWorkCity(){
        // address must not be null. The city is taken as the text after the first 省, up to and
        // including the first 市.
        int province_jianshu_2_end=address.indexOf("市");
        if(province_jianshu_2_end==-1)
            //没有找到市，直接返回city_name
            return city_name;
        else{
            // Without 省, the prefix through 市 is taken, so "北京市朝阳区" gives "北京市".
            int province_jianshu_end=address.indexOf("省");
            String str;
            // Example: "广东省深圳市南山区" has 省 at index 2 and 市 at index 5, so the slice runs from 3 to
            // 6 and gives "深圳市".
            if(province_jianshu_end!=-1){
                //找到了省
                province_jianshu_end++;
                // When 省 or 市 is the last character, nothing follows it to bound the slice, so
                // city_name is returned instead. "广东省深圳市" falls back this way.
                if(province_jianshu_end>=address.length())
                    return city_name;
                else{
                    province_jianshu_2_end++;
                    if(province_jianshu_2_end>=address.length())
                        return city_name;
                    str=address.substring(province_jianshu_end,province_jianshu_2_end);
                }
            }else{
                //没找到省
                str=address.substring(0,province_jianshu_2_end+1);
            }
            return str;
        }
    }
}
