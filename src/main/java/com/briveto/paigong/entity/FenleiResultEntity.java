/*
 * Holds a chosen category path as three id and label pairs, one pair per level.
 */
package com.briveto.paigong.entity;

import java.io.Serializable;

public class FenleiResultEntity implements Serializable{
    public String id_type1;
    public String str_type1;
    public String id_type2;
    public String str_type2;
    public String id_type3;
    public String str_type3;
}
