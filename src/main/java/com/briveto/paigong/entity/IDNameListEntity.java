/*
 * Area list entry made of an id and a name.
 */
package com.briveto.paigong.entity;

public class IDNameListEntity extends BaseListResult<IDNameListEntity> {

    /**
     * A fixed serialVersionUID keeps serialized forms compatible while the class shape stays the
     * same.
     */
    private static final long serialVersionUID = -7841906606134668661L;

    public String id;
    public String area_name;

    /**
     * The no-argument constructor leaves both fields null.
     */
    public IDNameListEntity(){}

    public IDNameListEntity(String id, String area_name){
        this.id = id;
        this.area_name = area_name;
    }



}
