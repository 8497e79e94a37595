/*
 * Each row pairs a region id with the region's display name.
 */
package com.briveto.paigong.entity;

/**
 * 所有区域的接口返回实体
 */
public class ProvinceListEntity extends BaseListResult<ProvinceListEntity> {
    public String PkId;
    public String RegionName;
}
