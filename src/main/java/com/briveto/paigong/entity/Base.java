/*
 * Common response envelope: success() means status 1. needlogin() and loginTimeOut() both test
 * status 404, so a 404 reply satisfies both; errCode appears only in toString.
 */
package com.briveto.paigong.entity;

import java.io.Serializable;

public class Base implements Serializable {
    public int status;
    public String info;
    protected String errCode;

    public boolean success() {
        return 1 == status;
    }

    public boolean needlogin() {
        return 404 == status;
    }

    public boolean loginTimeOut() {
        return 404 == status;
    }

    public String message() {
        return info;
    }

    @Override
    public String toString() {
        return "Base [status=" + status + ", info=" + info + ", errCode="
                + errCode + "]";
    }
}
