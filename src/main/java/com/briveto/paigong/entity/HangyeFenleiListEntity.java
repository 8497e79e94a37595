/*
 * List entry pairing a user category id with its title.
 */
package com.briveto.paigong.entity;

public class HangyeFenleiListEntity extends BaseListResult<HangyeFenleiListEntity> {
    public String user_category_id;
    public String title;
}
