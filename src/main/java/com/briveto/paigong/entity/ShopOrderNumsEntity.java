/*
 * Holds the number of orders at each buyer status and the cart count, each kept as a string.
 */
package com.briveto.paigong.entity;

public class ShopOrderNumsEntity extends BaseSingleResult<ShopOrderNumsEntity> {

    public String order_0;//总的未评价订单数
    public String order_1;//待发货
    public String order_2;//已发货
    public String order_3;//已确定收货
    public String cart;//购物车的商品数量（未取消的数量）
}
