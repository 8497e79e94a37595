/*
 * Home page data: carousel images with their links, plus news and ad items. The carousel lists
 * start empty, while news and guanggao stay null unless filled.
 */
package com.briveto.paigong.entity;

import java.util.ArrayList;

public class HomeInfoDataEntity extends BaseSingleResult<HomeInfoDataEntity> {


    public ArrayList<String> lunbo = new ArrayList<>();
    public ArrayList<String> lunbo_link = new ArrayList<>();
    public ArrayList<HomeInfoNewsBaseEntity> news;

    public ArrayList<HomeInfoNewsBaseEntity> guanggao;
    public String guanggao_link;
}
