/*
 * Serializable holder for a list of cart lines, which starts empty.
 */
package com.briveto.paigong.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class GWCResultEntity implements Serializable {

    public ArrayList<GWCResultBaseEntity> list_gwc = new ArrayList<>();
}
