/*
 * Result of submitting cart lines, carrying only the checkout id string.
 */
package com.briveto.paigong.entity;

/**
 * 提交购物车订单结果
 */
public class GWCResultDataEntity extends BaseSingleResult<GWCResultDataEntity> {

    public String checkout_ids;  //checkout_ids =22429_22433_22435_22439_22441_22443
}
