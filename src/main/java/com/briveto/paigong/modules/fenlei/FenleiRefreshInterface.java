/*
 * Callbacks the child list reports title changes and child clicks through.
 */
package com.briveto.paigong.modules.fenlei;

public interface FenleiRefreshInterface {

    void refrshTitle(String title);

    void refrshTitleSecond(String title);

    void clickTitleChild(String id);
}
