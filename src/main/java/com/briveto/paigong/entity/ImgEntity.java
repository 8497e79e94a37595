/*
 * Image entry with an id and a url, where special id values mark a placeholder or a network
 * picture.
 */
package com.briveto.paigong.entity;

public class ImgEntity extends BaseListResult<ImgEntity> {
    private static final long serialVersionUID = 1002030867487933193L;

    public String id;
    public String url;
    public ImgEntity(String id, String url){
        this.id = id;
        this.url = url;
    }

    /**
     * Builds a placeholder with id "-1" and an empty url.
     */
    public static ImgEntity createNullEntity(){
        return new ImgEntity("-1","");
    }

    /**
     * True only for id "-3"; every other id, including null, gives false.
     */
    public boolean isNetPic(){
        if("-3".equals(id)){
            return true;
        }
        return false;
    }

    /**
     * Prints id and url together with the inherited status, info and errCode fields.
     */
    @Override
    public String toString() {
        return "ImgEntity{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", status=" + status +
                ", info='" + info + '\'' +
                ", errCode='" + errCode + '\'' +
                '}';
    }
}
