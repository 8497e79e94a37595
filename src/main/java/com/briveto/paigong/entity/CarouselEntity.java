/*
 * One carousel image entry, delivered through the inherited list envelope.
 */
package com.briveto.paigong.entity;

public class CarouselEntity extends BaseListResult<CarouselEntity> {

    public String imageurl;// 图片地址
    public String banner;// 图片名字
    public String bannerurl;// 图片路径
}
