package com.briveto.paigong.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Pairs a parent category id with its child categories, forming one right-hand group inside
 * ShaixuanSPEntity.
 */
public class ShaixuanSPBaseEntity implements Serializable {
    public String p_id;
    public ArrayList<FenleiListEntity> child_entity=new ArrayList<>();

    /**
     * Keeps the list that is passed in, in place of the default empty list, without copying it.
     */
    public ShaixuanSPBaseEntity(String p_id, ArrayList<FenleiListEntity> child_entity) {
        this.p_id = p_id;
        this.child_entity = child_entity;
    }
}
