/*
 * Callback that receives a LatlngEntity through getLatlng.
 */
package com.briveto.paigong.interfaces;

import com.briveto.paigong.entity.LatlngEntity;

public interface LatlngInterface {
    void getLatlng(LatlngEntity entity);

}
