/*
 * Wraps a list of XuqiuListEntity in a Serializable holder; the constructor replaces the default
 * empty list with the caller's list.
 */
package com.briveto.paigong.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class GDMapIntentEntity implements Serializable{
    public ArrayList<XuqiuListEntity> mList = new ArrayList<>();

    public GDMapIntentEntity(ArrayList<XuqiuListEntity> mList) {
        this.mList = mList;
    }
}
