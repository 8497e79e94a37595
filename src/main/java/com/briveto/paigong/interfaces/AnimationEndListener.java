/*
 * Callback with no arguments, fired once an animation has ended.
 */
package com.briveto.paigong.interfaces;

public interface AnimationEndListener {
    void animationEnd();
}
