/*
 * Callback that returns a date split into year, month and day integers.
 */
package com.briveto.paigong.interfaces;

public interface NormalDateInterface {
    void result(int year, int month, int day);
}
