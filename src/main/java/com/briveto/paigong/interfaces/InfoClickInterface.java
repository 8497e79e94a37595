/*
 * Click callback that passes the tapped HomeInfoNewsBaseEntity to the listener.
 */
package com.briveto.paigong.interfaces;

import com.briveto.paigong.entity.HomeInfoNewsBaseEntity;

public interface InfoClickInterface {
    void infoClick(HomeInfoNewsBaseEntity entity);
}
