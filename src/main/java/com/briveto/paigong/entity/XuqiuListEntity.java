/*
 * Holds one row of a demand order list, plus extra fields for distance, place name, coordinates
 * and a speaking flag. It maps the status and type codes to images and text. getStatusImg and
 * getStatusStr branch on need_status differently: the image has cases for -1, 2 and 9, while the
 * text covers 1 to 4.
 */
package com.briveto.paigong.entity;

import android.text.TextUtils;

import com.briveto.paigong.R;

/**
 * 我的需求订单列表
 */
public class XuqiuListEntity extends BaseListResult<XuqiuListEntity> {
    public String id;
    public String need_status;//需求状态（-1-待支付；1-报名中；2-进行中；3服务商完成；4完结）
    public String need_type_name;//一级分类
    public String need_type_name2;//二级分类
    public String need_type_name3;//三级分类
    public String add_type;//不同的添加方式
    public String price;//如果为天工和包工，才有总费用，单位分
    public String open_time;
    public String over_time;
    public String address;//地点

    public String detail;
    public String need_name;
    public String return_time;
    public String update_time;

    //额外属性-------------------------------------------------------------------------------------------------
    public String distance;//相对定位点的距离
    public String geocoder;//相对定位点的名称
    /**
     * The coordinates default to "0" rather than null.
     */
    public String jingdu="0";//相对定位点的经纬度
    public String weidu="0";//相对定位点的经纬度
    //额外属性-----------------------------------------------------------------------------------------------------
    public boolean isSpeaking=false;//是否正在说话
    public String city_name;//发布需求订单的城市全名（不保证能拿到值）
    public String advance_payment;//预付款（分）

    /**
     * 获取订单状态的图片
     */
    public int getStatusImg() {
        // Any code other than -1, 2 and 9, including null, gets the status_jxz image.
        if ("-1".equals(need_status)) {
            //待支付
            return R.mipmap.status_dzf;
        } else if ("2".equals(need_status)) {
            //已指名
            return R.mipmap.status_yzm;
        } else if ("9".equals(need_status)) {
            //已失效(非初始状态)
            return R.mipmap.status_ysx;
        } else {
            return R.mipmap.status_jxz;
        }
    }

    /**
     * 获取状态
     */
    public String getStatusStr() {
        // Code -1 and any code outside 1 to 4 show as 未知.
        if ("1".equals(need_status)) {
            return "投标中";
        } else if ("2".equals(need_status)) {
            return "进行中";
        } else if ("3".equals(need_status)) {
            return "服务商完成";
        } else if ("4".equals(need_status)) {
            return "已完成";
        } else {
            return "未知";
        }
    }

    /**
     * 获取类型
     */
    public String getAdd_type() {
        // Returns a label rather than the raw code. Codes 1, 2 and 3 map to the three order kinds,
        // and anything else, including null, gives 未知.
        if ("1".equals(add_type)) {
            return "实时";
        } else if ("2".equals(add_type)) {
            return "天工";
        } else if ("3".equals(add_type)) {
            return "包工";
        } else
            return "未知";
    }

    /**
     * 获取预付款
     */
    public String getYFK() {
        // A null or empty advance_payment, or any value that parses to 0 such as "0" or "0.00",
        // reads as unpaid. Otherwise the raw string is shown, so "500" gives "已预付￥ 500" with no
        // unit conversion. Non-numeric text throws NumberFormatException.
        if(TextUtils.isEmpty(advance_payment)) {
            return "未支付预付款";
        }else{
            float yufukuan=Float.valueOf(advance_payment);
            if(yufukuan==0)
                return "未支付预付款";
            else
                return "已预付￥ "+advance_payment;
        }
    }

    /**
     * 获取工单的城市（使用工单地址提取）
     */
    public String getWorkCity(){
        // Uses the same extraction as XQDetailEntity.getWorkCity: "广东省深圳市南山区" gives "深圳市" and
        // "北京市朝阳区" gives "北京市". No 市, or a trailing 省 or 市, falls back to city_name, which may be
        // null. address must not be null.
        int province_jianshu_2_end=address.indexOf("市");
        if(province_jianshu_2_end==-1)
            //没有找到市，直接返回city_name
            return city_name;
        else{
            int province_jianshu_end=address.indexOf("省");
            String str;
            if(province_jianshu_end!=-1){
                //找到了省
                province_jianshu_end++;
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
