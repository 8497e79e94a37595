/*
 * Holds id, liyou, jine and type strings as one result.
 */
package com.briveto.paigong.entity;

public class ZJEntity  extends BaseSingleResult<ZJEntity>{
    public String id;
    public String liyou;
    public String jine;
    public String type;

}
