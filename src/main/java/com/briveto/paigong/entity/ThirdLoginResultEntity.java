/*
 * Holds the profile data from a third-party login. is_bind is a boolean that defaults to false,
 * and every other field is a string.
 */
package com.briveto.paigong.entity;

/**
 * 第三方登录接口返回的实体
 */
public class ThirdLoginResultEntity extends BaseSingleResult<ThirdLoginResultEntity> {
    public String uid;
    public String error;
    public String message;
    public String uname;
    public String phone;
    public String password;
    public String sex;//1=男，2=女
    public String intro;
    public String src;
    public boolean is_bind;
}
