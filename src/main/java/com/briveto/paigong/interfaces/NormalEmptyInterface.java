/*
 * Callback with no arguments, fired through callback().
 */
package com.briveto.paigong.interfaces;

public interface NormalEmptyInterface {
    void callback();
}
