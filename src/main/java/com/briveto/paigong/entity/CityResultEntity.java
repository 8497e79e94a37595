package com.briveto.paigong.entity;

/**
 * Region lookup result giving an id and a name for province, city and area.
 */
public class CityResultEntity extends BaseSingleResult<CityResultEntity> {


//    "province_id": "1",//省id
//    "province_name"："北京"//省名称
//    "city_id": "1",//市id
//    "city_name"："北京"//市名称
//    "area_id": "1",//地区id
//    "area_name"："北京"//地区名称


    public String province_id;
    public String province_name;
    public String city_id;
    public String city_name;
    public String area_id;
    public String area_name;
}
