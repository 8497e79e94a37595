/*
 * Callback that returns two string values at once through resulBack.
 */
package com.briveto.paigong.interfaces;

public interface NormalDoubleStrInterface {
    void resulBack(String value1,String value2);
}
