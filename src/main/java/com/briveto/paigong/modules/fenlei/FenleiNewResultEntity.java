/*
 * Gathers several picked categories and turns them into per-level id strings and a list of names.
 * Each getter walks the list in order and reads one field from each entry.
 */
package com.briveto.paigong.modules.fenlei;

import java.io.Serializable;
import java.util.ArrayList;

public class FenleiNewResultEntity implements Serializable {

    public ArrayList<FenleiNewResultBaseEntity> list = new ArrayList<>();

    public FenleiNewResultEntity() {

    }

    /**
     * Keeps the given list itself; a null list makes every getter throw NullPointerException.
     */
    public FenleiNewResultEntity(ArrayList<FenleiNewResultBaseEntity> list) {
        this.list = list;
    }

    /**
     * Example: parent_id values "3" and "5" give "3,5," with a trailing comma; an empty list gives
     * "" and a null id adds "null,".
     */
    public String getTypeId1() {
        String type = "";
        for (FenleiNewResultBaseEntity base : list) {
            type += base.parent_id + ",";
        }
        return type;
    }

    public String getTypeId2() {
        String type = "";
        for (FenleiNewResultBaseEntity base : list) {
            type += base.parent_id2 + ",";
        }
        return type;
    }

    public String getTypeId3() {
        String type = "";
        for (FenleiNewResultBaseEntity base : list) {
            type += base.id + ",";
        }
        return type;
    }


    /**
     * Names come out in list order, one per entry; null names are kept.
     */
    public ArrayList<String> getTypeName() {
        ArrayList<String> name = new ArrayList<>();
        for (FenleiNewResultBaseEntity base : list) {
            name.add(base.name);
        }
        return name;
    }
}
