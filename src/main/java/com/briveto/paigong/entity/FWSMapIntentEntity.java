/*
 * Wraps a list of FuwushangListEntity in a Serializable holder; the constructor replaces the
 * default empty list with the caller's list.
 */
package com.briveto.paigong.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FWSMapIntentEntity implements Serializable{
    public ArrayList<FuwushangListEntity> mList = new ArrayList<>();

    public FWSMapIntentEntity(ArrayList<FuwushangListEntity> mList) {
        this.mList = mList;
    }
}
