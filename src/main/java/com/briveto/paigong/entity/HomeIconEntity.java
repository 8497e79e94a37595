/*
 * Home screen icon entry whose picture address is read through getPic.
 */
package com.briveto.paigong.entity;

import com.briveto.paigong.modules.independent.RequestFactory;

public class HomeIconEntity extends BaseListResult<HomeIconEntity> {

    public String id;
    public String type_name;
    public String pic;
    public String link;

    /**
     * Returns pic after passing it through RequestFactory.normalizeUrl, not the raw field.
     */
    public String getPic(){
        return RequestFactory.normalizeUrl(pic);
    }
}
