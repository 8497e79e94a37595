/*
 * Serializable wrapper around one list of FenleiListEntity items, read and replaced through a
 * getter and a setter.
 */
package com.briveto.paigong.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分类实体
 */

public class MZSaveEntity implements Serializable {

    private ArrayList<FenleiListEntity> list = new ArrayList<>();

    /**
     * Keeps the caller's list reference, which replaces the empty default. A null argument makes
     * getList return null.
     */
    public MZSaveEntity(ArrayList<FenleiListEntity> list) {
        this.list = list;
    }

    public ArrayList<FenleiListEntity> getList() {
        return list;
    }

    public void setList(ArrayList<FenleiListEntity> list) {
        this.list = list;
    }
}
