/*
 * Holds the left-column categories and, for the right side, one ShaixuanSPBaseEntity for each
 * parent id. Both lists start empty.
 */
package com.briveto.paigong.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 接口返回的粗略加工后的分类数据
 */
public class ShaixuanSPEntity implements Serializable {
    public ArrayList<FenleiListEntity> fenlei_left=new ArrayList<>();

    public ArrayList<ShaixuanSPBaseEntity> fenlei_right_list=new ArrayList<>();
}
