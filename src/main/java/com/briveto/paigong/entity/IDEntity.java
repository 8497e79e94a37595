/*
 * Serializable id and text pair with a selection flag.
 */
package com.briveto.paigong.entity;

import java.io.Serializable;

public class IDEntity implements Serializable{

    public String id;
    public String content;

    public boolean isChecked = false;

    /**
     * Leaves isChecked false; the three-argument constructor sets it explicitly.
     */
    public IDEntity(String id, String content) {
        this.id = id;
        this.content = content;
    }

    public IDEntity(String id, String content, boolean isChecked) {
        this.id = id;
        this.content = content;
        this.isChecked = isChecked;
    }
}
