/*
 * Standalone envelope whose data is a plain string; it does not extend Base.
 */
package com.briveto.paigong.entity;

import java.io.Serializable;

public class BaseStringDataResult implements Serializable {
    //    "status": 200,
//            "info": "该手机号码已经注册",
//            "data": null
    public String data;
    public String info;
    public int status;

}
