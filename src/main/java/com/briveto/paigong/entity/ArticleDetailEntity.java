package com.briveto.paigong.entity;

/**
 * Single article. Fields follow the sample payload below; article_detail may embed <img> tags.
 */
public class ArticleDetailEntity extends BaseSingleResult<ArticleDetailEntity> {
    public String id;
    public String article_name;
    public String article_detail;
    public String update_time;
    public String pub_username;

    /**
     * "id": "1",//文章id
     * "article_name": "文章标题示例",//文章标题
     * "article_detail": "图片<img>有<img>"//文章内容
     * "update_time": "2016-11-30 18:45:29",//更新时间
     * "pub_username": "张三"//发布者姓名
     */
}
