/*
 * Article list entry carrying an id, a title and the body text.
 */
package com.briveto.paigong.entity;

public class ArticleListEntity extends BaseListResult<ArticleListEntity> {
    public String id;
    public String article_name;
    public String article_detail;

}
