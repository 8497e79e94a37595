/*
 * Holds four string fields, yuan, zhong, kou and zhui, together.
 */
package com.briveto.paigong.entity;

public class ZJFXEntity extends BaseSingleResult<ZJFXEntity>{
    public String yuan;
    public String zhong;
    public String kou;
    public String zhui;
}
