/*
 * Carries one postage total, kept as a string, in a result typed to its own class.
 */
package com.briveto.paigong.entity;

public class PostageEntity extends BaseSingleResult<PostageEntity> {
    public String postage_total;
}
