/*
 * One shopping cart item, selected by default, that can be turned into a checkout record.
 */
package com.briveto.paigong.entity;

import java.util.ArrayList;

public class GwcListEntity extends BaseListResult<GwcListEntity> {


    public String id="";
    public String goods_id="";
    public String goods_name="";
    public String buy_price="";
    public String buy_num="";
    public String buy_color="";
    public String buy_model="";
    public String freight_id="";
    public ArrayList<String> arr_pic = new ArrayList<>();

    public boolean isChecked = true;
    public GwcListEntity(String name, String price, String number){
        this.goods_name = name;
        this.buy_price = price;
        this.buy_num = number;
    }

    /**
     * Copies fields into a GWCResultBaseEntity: goods_id becomes shop_id, buy_model becomes
     * shop_guige and the first picture becomes shop_img; id_gwc is then set from id. arr_pic must
     * hold at least one entry, or get(0) throws.
     */
    public GWCResultBaseEntity getGwcResultEntity() {
        GWCResultBaseEntity entity = new GWCResultBaseEntity(goods_id, arr_pic.get(0), goods_name, buy_price, buy_num, buy_color, buy_model, freight_id);
        entity.id_gwc = id;
        return entity;
    }
}
