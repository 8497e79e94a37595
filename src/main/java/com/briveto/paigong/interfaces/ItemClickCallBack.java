/*
 * Abstract callback carrying a type, a position, an id and an all flag.
 */
package com.briveto.paigong.interfaces;

public abstract class ItemClickCallBack {

    public abstract void clickCallBack(int type, int position, String id, boolean isAll);

}
