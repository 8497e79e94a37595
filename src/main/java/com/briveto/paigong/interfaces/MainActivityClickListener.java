/*
 * Click callback that reports a single integer index to the listener.
 */
package com.briveto.paigong.interfaces;

public interface MainActivityClickListener {
    public void click(int index);
}
