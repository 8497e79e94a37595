/*
 * A category node that can hold nested nodes in child_list, with isChecked and isOpen flags for a
 * selectable, expandable list.
 */
package com.briveto.paigong.entity;

import java.util.ArrayList;

public class FenleiListEntity extends BaseListResult<FenleiListEntity> {


    public String id;
    public String type_name;
    public String pic;

    public boolean isChecked = false;
    public boolean isOpen = true;
    public ArrayList<FenleiListEntity> child_list = new ArrayList<>();

    /**
     * Sets only id, type_name and isChecked; pic stays null, isOpen stays true and child_list
     * starts empty.
     */
    public FenleiListEntity(String id,String head_type_name,boolean isChecked){
        this.id = id;
        this.type_name = head_type_name;
        this.isChecked = isChecked;
    }
}
