/*
 * Callback that passes one boolean result, named isOkay, to the listener.
 */
package com.briveto.paigong.interfaces;

public interface NormalBooleanInterface {

    void click(boolean isOkay);
}
