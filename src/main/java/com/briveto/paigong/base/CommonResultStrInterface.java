/*
 * Callback that reports a result as any number of strings.
 */
package com.briveto.paigong.base;

public interface CommonResultStrInterface {
    public void result(String... str);
}
