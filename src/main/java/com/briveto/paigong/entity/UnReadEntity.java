/*
 * Holds a status, a message and a data string. Status 1 means success, and both needlogin and
 * loginTimeOut report status 404.
 */
package com.briveto.paigong.entity;

import java.io.Serializable;

public class UnReadEntity implements Serializable{
    public int status;
    public String info;
    public String data;
    protected String errCode;

    public boolean success() {
        return 1 == status;
    }

    public String message() {
        return info;
    }

    public boolean needlogin() {
        return 404 == status;
    }


    public boolean loginTimeOut() {
        return 404 == status;
    }
}
