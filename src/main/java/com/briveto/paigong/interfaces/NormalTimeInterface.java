/*
 * Callback that returns a time as hour and minute integers.
 */
package com.briveto.paigong.interfaces;

public interface NormalTimeInterface {
    void result(int hour, int minute);
}
