package com.briveto.paigong.entity;

import java.io.Serializable;

/**
 * 选择需求订单的类型
 */
public class XQTypeEntity implements Serializable{
    public int status;
    public String info;
    public String data;

    /**
     * Only status 1 is success; 404 means login is required.
     */
    public boolean success() {
        return 1 == status;
    }

    public boolean needlogin() {
        return 404 == status;
    }
}
