/*
 * Holds one picked category as three ids, which FenleiNewResultEntity reads as levels one, two and
 * three, plus a display name. It is Serializable so it can travel inside a Serializable result.
 */
package com.briveto.paigong.modules.fenlei;

import java.io.Serializable;

public class FenleiNewResultBaseEntity implements Serializable {


    public String parent_id;
    public String parent_id2;
    public String id;
    public String name;

    public FenleiNewResultBaseEntity(String parent_id , String parent_id2 , String id , String name){
        this.parent_id = parent_id;
        this.parent_id2 = parent_id2;
        this.id = id;
        this.name = name;
    }


    /**
     * Prints all four fields; a null field prints as null.
     */
    @Override
    public String toString() {
        return "FenleiNewResultBaseEntity{" +
                "parent_id='" + parent_id + '\'' +
                ", parent_id2='" + parent_id2 + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
