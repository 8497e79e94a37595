/*
 * List entry for a help article, holding its id and name.
 */
package com.briveto.paigong.entity;

public class HelpListEntity extends BaseListResult<HelpListEntity>{
    public String id;
    public String article_name; //": "信息名称",

}
