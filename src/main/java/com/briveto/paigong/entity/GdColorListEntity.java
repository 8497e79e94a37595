/*
 * Pairs a need_id with an int color; the constructor overwrites both defaults.
 */
package com.briveto.paigong.entity;

import java.io.Serializable;

public class GdColorListEntity implements Serializable {
    public  String need_id="";

    public int color=0;

    public GdColorListEntity(String need_id, int color) {
        this.need_id = need_id;
        this.color = color;
    }
}
