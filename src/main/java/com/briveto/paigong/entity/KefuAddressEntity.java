/*
 * List entry holding one configuration name and its value.
 */
package com.briveto.paigong.entity;

public class KefuAddressEntity extends BaseListResult<KefuAddressEntity> {

    public String config_name_cn;
    public String config_value;


}
