/*
 * Click callback that delivers a single float value.
 */
package com.briveto.paigong.interfaces;

public interface NormalFloatClickListener {
    void click(float value);
}
