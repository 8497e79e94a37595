/*
 * Bundles a chosen province, city and area into one Serializable value, with an id and a display
 * name for each level. Either constructor may be used; the no-argument one leaves all six fields
 * null until they are assigned.
 */
package com.briveto.paigong.entity;

import java.io.Serializable;

/**
 * 选择地址最终返回的结果，含省市区代码，也含有每一级的name
 */
public class ProvinceResultEntity implements Serializable {
    public String id_provicne;
    public String str_provicne;
    public String id_city;
    public String str_city;
    public String id_area;
    public String str_area;

    /**
     * Arguments come in id and name pairs, province first, then city, then area.
     */
    public ProvinceResultEntity(String id_provicne, String str_provicne, String id_city, String str_city,
                                String id_area, String str_area) {
        this.id_provicne = id_provicne;
        this.str_provicne = str_provicne;
        this.id_city = id_city;
        this.str_city = str_city;
        this.id_area = id_area;
        this.str_area = str_area;
    }

    public ProvinceResultEntity() {

    }

    @Override
    public String toString() {
        // Prints all six fields, and a null field shows as the text null, so the output suits
        // logging.
        return "ProvinceResultEntity{" +
                "id_provicne='" + id_provicne + '\'' +
                ", str_provicne='" + str_provicne + '\'' +
                ", id_city='" + id_city + '\'' +
                ", str_city='" + str_city + '\'' +
                ", id_area='" + id_area + '\'' +
                ", str_area='" + str_area + '\'' +
                '}';
    }
}
