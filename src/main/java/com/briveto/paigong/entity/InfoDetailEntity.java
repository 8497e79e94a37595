package com.briveto.paigong.entity;

/**
 * All fields are strings; saw_num must be parsed before any arithmetic.
 */
public class InfoDetailEntity extends BaseSingleResult<InfoDetailEntity> {
    public String id;
    public String article_name;
    public String pub_username;
    public String update_time;
    public String detail;   //详情内容
    public String saw_num;  //访问
    //id: 主键id
    //    article_name:信息名称
    //    pub_username:发布人用户名称
    //    update_time:更新时间
    //    detail:详情内容
    //    saw_num:多少人看过

}
