/*
 * Serializable record of one cart line as submitted for checkout, holding product, price,
 * quantity, color, spec and freight values as strings.
 */
package com.briveto.paigong.entity;

import java.io.Serializable;

public class GWCResultBaseEntity implements Serializable {
    /**
     * The constructor does not set this; GwcListEntity.getGwcResultEntity assigns it after
     * construction, and otherwise it stays null.
     */
    public String id_gwc;       // 187486
    public String shop_id;      //14
    public String shop_img;     //"jjjjjjj"
    public String shop_name;    //"机电家具机械电器"
    public String shop_price;   //45613.00
    public String shop_nums;    //1
    public String shop_color;   //"颜色"
    public String shop_guige;   //"规格"
    public String freight_id;   //0

    /**
     * Stores every argument as given, in field order, with no parsing or checks.
     */
    public GWCResultBaseEntity(String shop_id, String shop_img, String shop_name, String shop_price, String shop_nums, String shop_color, String shop_guige, String freight_id) {
        this.shop_id = shop_id;
        this.shop_img = shop_img;
        this.shop_name = shop_name;
        this.shop_price = shop_price;
        this.shop_nums = shop_nums;
        this.shop_color = shop_color;
        this.shop_guige = shop_guige;
        this.freight_id = freight_id;
    }
}
