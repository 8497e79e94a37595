/*
 * Wraps the per-order authorization records in one Serializable object, and the list starts empty.
 */
package com.briveto.paigong.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 存进sp里面的信息
 */
public class SQGDListEntity implements Serializable {
    public ArrayList<SQGDListBaseEntity> listBaseEntities=new ArrayList<>();

}
