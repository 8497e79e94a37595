/*
 * Holds one user's order counts by stage, each kept as a string.
 */
package com.briveto.paigong.entity;

/**
 * 用户端所有订单的信息实体
 */
public class UserCountInfo extends BaseSingleResult<UserCountInfo> {
    public String ing_count;
    public String need_count;
    public String feed_count;
    public String deal_need_count;
    public String deal_feed_count;
    public String end_count;
}
