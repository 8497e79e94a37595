/*
 * Click callback that delivers a single int value.
 */
package com.briveto.paigong.interfaces;

public interface NormalNumsClickListener {
    void click(int value);
}
