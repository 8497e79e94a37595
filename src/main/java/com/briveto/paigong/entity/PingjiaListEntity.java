/*
 * Holds one review entry: who posted it, a picture, three aspect ratings, a short text, an overall
 * score and a time. Every value is kept as a string.
 */
package com.briveto.paigong.entity;

public class PingjiaListEntity extends BaseListResult<PingjiaListEntity> {
    public String id;
    public String buy_uid;
    public String buy_username;
    public String pic;
    public String quality;//质量评价
    public String service;//服务评价
    public String speed;//配送速度评价
    public String short_commont;//简短描述
    public String commont_radio;//总的得分
    public String update_time;//发布时间
}
