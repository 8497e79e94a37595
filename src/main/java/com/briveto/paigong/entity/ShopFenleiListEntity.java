/*
 * One shop category row with an id, a name and a picture, plus an isChecked flag that holds its
 * selection state.
 */
package com.briveto.paigong.entity;

public class ShopFenleiListEntity extends BaseListResult<ShopFenleiListEntity> {
    public String id;
    public String type_name;
    public String pic;

    public boolean isChecked=false;

    /**
     * This constructor sets no picture, so pic stays null.
     */
    public ShopFenleiListEntity(String id, String type_name, boolean isChecked) {
        this.id = id;
        this.type_name = type_name;
        this.isChecked = isChecked;
    }
}
