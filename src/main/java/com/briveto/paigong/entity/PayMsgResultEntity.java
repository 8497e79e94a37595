/*
 * Response model extending Base with one string field, data, which defaults to empty.
 */
package com.briveto.paigong.entity;

public class PayMsgResultEntity extends Base{

    public String data = "";
}
