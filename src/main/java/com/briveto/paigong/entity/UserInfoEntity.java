/*
 * Holds a user's account, profile and wallet fields, with helpers that read flags stored as the
 * strings "0" and "1". The six-argument constructor is the only one, so each instance starts with
 * username, pwd, uid, uname, sex and pic set. Every other field starts at its declared default.
 */
package com.briveto.paigong.entity;

import android.text.TextUtils;

public class UserInfoEntity extends BaseSingleResult<UserInfoEntity> {
    public String uid;
    public String message;
    public String username;
    public String open_id = "";
    public String pwd = "";
    public String tel = "";
    public String pic;//头像图片的名字
    public String sex;
    public String uname;//昵称
    public String is_shop = "0";//是否开通了商城
    public String location;
    public String tag;
    public String oauth_token_secret;
    public String realname = "";//实名
    public String oauth_token;
    public String money = "0";//用户的余额（单位分）
    public String userxyf;

    public String email;
    public String intro;
    public String error;
    public String has_time = "";//是否正在服务
    public String is_pay_password = "";//是否已经开启了支付密码
    public String shop_id;//商店id


    public UserInfoEntity(String username, String pwd, String uid, String uname, String sex, String pic) {
        this.username = username;
        this.pwd = pwd;
        this.uid = uid;
        this.uname = uname;
        this.sex = sex;
        this.pic = pic;
    }

    /**
     * Returns true only when has_time equals "0", so the default "" and null both give false.
     */
    public boolean isBusy() {
        return "0".equals(has_time);
    }

    /**
     * username, pwd and uid must all be non-empty for this to return true.
     */
    public boolean canLogin() {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(uid)) {
            return false;
        } else
            return true;
    }

    /**
     * Only "1" maps to 男, and any other value, including null, maps to 女.
     */
    public String getSex() {
        return "1".equals(sex) ? "男" : "女";
    }

    public boolean isNull() {
        // The first clause already needs username to be empty. The result is therefore true
        // exactly when username is null or empty, whatever open_id and pwd hold.
        if ((TextUtils.isEmpty(username) && TextUtils.isEmpty(open_id) && TextUtils.isEmpty(pwd)) || TextUtils.isEmpty(username)) {
            return true;
        } else
            return false;
    }

    public boolean hasSetPayPwd() {
        // Only "1" counts as set, so the default "" gives false.
        if ("1".equals(is_pay_password)) {
            //已经开启了支付密码
            return true;
        } else {
            return false;
        }
    }

}
