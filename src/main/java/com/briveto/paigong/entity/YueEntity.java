/*
 * Holds one money value as a string in a BaseSingleResult.
 */
package com.briveto.paigong.entity;

public class YueEntity extends BaseSingleResult<YueEntity> {
    public String money;
}
