/*
 * Single flag result; is_show stays false unless the response sets it.
 */
package com.briveto.paigong.entity;

public class CheckPhoneShow extends BaseSingleResult<CheckPhoneShow> {

    public boolean is_show = false;
}
