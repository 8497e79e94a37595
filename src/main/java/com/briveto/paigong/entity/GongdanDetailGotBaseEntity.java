package com.briveto.paigong.entity;

import java.io.Serializable;

/**
 * Timestamps are kept as strings of seconds, as in the sample 1501528192; the sample also shows 0,
 * so parse before comparing.
 */
public class GongdanDetailGotBaseEntity implements Serializable{

    public String deal_time;
    public String need_remove_time;
    public String feed_remove_time;
    public String feed_time;
    public String need_time;

//        needtime	1501528192
//        工单添加时间
//        feedtime	0
//        抢单时间
//        needremovetime	1501528375
//        工单下架时间
//        feedremovetime	0
//        抢单下架时间
//        dealtime	0
//        合同截止时间end
}
