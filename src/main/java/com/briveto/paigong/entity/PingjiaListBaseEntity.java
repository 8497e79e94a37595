/*
 * Serializable review record whose commont_radio rating code is turned into a text label and a
 * matching mipmap icon.
 */
package com.briveto.paigong.entity;

import com.briveto.paigong.R;

import java.io.Serializable;

/**
 *  服务评价列表的实体类
 */
public class PingjiaListBaseEntity implements Serializable {

    public String id ;
    /**
    * 1 好评 2中评 3差评
    */
    public String commont_radio ;

    public String buy_username ;
    public String buy_uid;
    public String update_time;

    public String short_commont;
    public String speed;
    public String quality;
    public String service;
    public String pic;

    /**
     * Codes 1 and 2 map to good and neutral. Any other value, including null, falls to 差评.
     */
    public String getHP(){
        if("1".equals(commont_radio)){
            return "好评";
        }else if("2".equals(commont_radio)){
            return "中评";
        }
        return "差评";
    }

    /**
     * Matches getHP branch for branch, giving hp, zp or cp, so a change to one method must be made
     * in the other too.
     */
    public int getHPImg(){
        if("1".equals(commont_radio)){
            return R.mipmap.hp;
        }else if("2".equals(commont_radio)){
            return R.mipmap.zp;
        }
        return R.mipmap.cp;
    }
}
