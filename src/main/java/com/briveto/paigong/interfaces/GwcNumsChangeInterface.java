/*
 * Callback reporting a shop check state, an all flag, a shop id and an index.
 */
package com.briveto.paigong.interfaces;

public interface GwcNumsChangeInterface {
    void numschanged(boolean shopCheck , boolean isAll , String shopId , int index);
}
