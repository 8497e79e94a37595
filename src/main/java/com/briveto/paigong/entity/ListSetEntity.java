/*
 * Serializable holder for one or two string lists; the one-list constructor leaves list_2 null, so
 * readers must check it before use.
 */
package com.briveto.paigong.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ListSetEntity implements Serializable{

    private static final long serialVersionUID = -2713579319108258617L;

    public ListSetEntity(ArrayList<String> list_1) {
        super();
        this.list_1 = list_1;
    }

    public ListSetEntity(ArrayList<String> list_1, ArrayList<String> list_2) {
        super();
        this.list_1 = list_1;
        this.list_2 = list_2;
    }

    public ArrayList<String> list_1;
    public ArrayList<String> list_2;
}
