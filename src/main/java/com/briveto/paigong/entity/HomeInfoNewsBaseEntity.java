/*
 * Serializable home news item whose display name is derived from feed_username.
 */
package com.briveto.paigong.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class HomeInfoNewsBaseEntity implements Serializable{
    public String id;
    public String feed_uid;
    public String article_name;     //测试轮播(不要动)
    private String feed_username;      //电工正常交工
    public String shop_type;   //2师傅  1服务商
    public String shop_id;
    public String need_name;
    public String need_remove_time;
    public String feed_pic;

    /**
     * Null or empty shop_type adds the "无效名称:" prefix. "2" keeps the first character plus "师傅" and
     * needs a non-empty feed_username. Otherwise the raw name is returned.
     */
    public String getShop_name() {
        if(TextUtils.isEmpty(shop_type)){
            return "无效名称:"+feed_username;
        }
        if("2".equals(shop_type)){
            return feed_username.substring(0,1)+"师傅";
        }
        return feed_username;
    }
}
