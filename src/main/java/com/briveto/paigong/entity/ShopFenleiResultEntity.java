/*
 * Collects a three-level category choice and keeps an id and a name for each level.
 */
package com.briveto.paigong.entity;

import java.io.Serializable;

public class ShopFenleiResultEntity implements Serializable {
    public String id_type1;
    public String str_type1;

    public String id_type2;
    public String str_type2;

    public String id_type3;
    public String str_type3;
}
