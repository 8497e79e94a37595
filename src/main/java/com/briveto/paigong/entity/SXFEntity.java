/*
 * Holds a fee calculation reply made of a numeric status, a message and the fee amount in data.
 */
package com.briveto.paigong.entity;

import java.io.Serializable;

/**
 * 计算手续费的接口
 */
public class SXFEntity implements Serializable {
    public int status;
    public String info;
    public String data;//单位元
    protected String errCode;

    /**
     * Only status 1 counts as success, so the default 0 does not.
     */
    public boolean success() {
        return 1 == status;
    }

    public String message() {
        return info;
    }

    /**
     * needlogin and loginTimeOut both test for status 404, so they always give the same answer.
     */
    public boolean needlogin() {
        return 404 == status;
    }

    public boolean loginTimeOut() {
        return 404 == status;
    }

    @Override
    public String toString() {
        // The text leaves out data, so the fee amount never appears in this output.
        return "Base [status=" + status + ", info=" + info + ", errCode="
                + errCode + "]";
    }
}
