/*
 * One step in an order timeline, holding a time text, a content text and whether it is the current
 * step.
 */
package com.briveto.paigong.entity;

public class GongdanStepListEntity extends BaseListResult<GongdanStepListEntity> {

    public boolean isNow = false;
    public String time_str = "";
    public String con_str = "";

    public GongdanStepListEntity(boolean isNow, String time_str, String con_str) {
        this.isNow = isNow;
        this.time_str = time_str;
        this.con_str = con_str;
    }


}
