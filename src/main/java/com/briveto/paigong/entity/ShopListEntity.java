/*
 * One product row in a shop list, where getPic decides which image is shown.
 */
package com.briveto.paigong.entity;

import java.util.ArrayList;

/**
 * 商城内的卖的商品
 */
public class ShopListEntity extends BaseListResult<ShopListEntity> {
    public String id;
    public String pic; //单张图片
    public String goods_name;
    public String goods_type3_name;//级别3的品名
    public String price;//商品的价格（单位分）

    public ArrayList<String> arr_pic=new ArrayList<>();//商品主页图片
    public String saled_num;//已经卖的数量

    //获取图片链接给外部用
    public String getPic(){
        // Prefers the first entry of arr_pic and falls back to pic when the list is null or empty.
        // The result is null when the list is empty and pic is unset.
        if(arr_pic==null||arr_pic.size()<1)
            return pic;
        else
            return arr_pic.get(0);
    }
}
