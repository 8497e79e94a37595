/*
 * Click callback that hands the chosen IDEntity to the listener.
 */
package com.briveto.paigong.interfaces;

import com.briveto.paigong.entity.IDEntity;

public interface IDEntityInterface {
    void click(IDEntity entity);
}
