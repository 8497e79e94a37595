/*
 * Records, for one order id, whether that order has been authorized; SQGDListEntity collects these
 * records.
 */
package com.briveto.paigong.entity;

import java.io.Serializable;

public class SQGDListBaseEntity implements Serializable {
    public String order_id="";
    public boolean hasSQ=false;//是否已经授权

    public SQGDListBaseEntity(String order_id, boolean hasSQ) {
        this.order_id = order_id;
        this.hasSQ = hasSQ;
    }
}
