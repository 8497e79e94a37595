/*
 * Response that carries a list of home news items in data.
 */
package com.briveto.paigong.entity;

import java.util.ArrayList;

public class HomeInfoAutoEntity extends Base {

    public ArrayList<com.briveto.paigong.entity.HomeInfoNewsBaseEntity> data;
}
