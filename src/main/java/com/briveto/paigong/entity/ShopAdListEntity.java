/*
 * Each entry pairs an image resource id with caption text, and the constructor sets both.
 */
package com.briveto.paigong.entity;

/**
 * 商城主页广告页面的轮播图的实体
 */
public class ShopAdListEntity extends BaseListResult<ShopAdListEntity> {
    public int img_res;
    public String text;

    public ShopAdListEntity(int img_res, String text) {
        this.img_res = img_res;
        this.text = text;
    }
}
