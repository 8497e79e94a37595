/*
 * Holds one product's detail: its base fields, a picture list, a freight id, a sales count and the
 * model and color choices.
 */
package com.briveto.paigong.entity;

import java.util.ArrayList;

/**
 * 商城内的卖的商品详情
 */
public class ShopDetailEntity extends BaseSingleResult<ShopDetailEntity> {
    public String id;
    public String pic;
    public String goods_name;
    public String goods_type3_name;//级别3的品名
    /**
     * The price is a string in fen, so it needs converting before it is shown as yuan.
     */
    public String price;//商品的价格（单位分）

    /**
     * These list fields stay null until assigned, unlike ShopListEntity's arr_pic, which starts
     * empty.
     */
    public ArrayList<String> arr_pic;//商品主页图片
    public String freight_id;//邮费id
    public String saled_num;//已经卖的数量
    public String detail;//商品详情
    public ArrayList<String> arr_model;//规格（可洗衣机大小）
    public ArrayList<String> arr_color;//商品颜色（可电冰箱颜色）
}
