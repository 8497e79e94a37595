/*
 * Callbacks that deliver a picked date as year, month and day, or a time as hour and minute.
 */
package com.briveto.paigong.interfaces;

public interface DateTimeInterface {
    void dateListener(int year,int month,int day);
    void timeListener(int hour,int min);
}
