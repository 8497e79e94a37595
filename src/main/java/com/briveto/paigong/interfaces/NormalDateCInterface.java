/*
 * Callback that returns a chosen value as a java.util.Date.
 */
package com.briveto.paigong.interfaces;

import java.util.Date;

public interface NormalDateCInterface {
    void result(Date date);
}
