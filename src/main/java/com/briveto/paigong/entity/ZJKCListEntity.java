/*
 * List item for an addition or deduction record whose getters map the string codes zt and type to
 * colors, labels and flags. Each comparison puts the literal first, so a null code falls through
 * to the default branch.
 */
package com.briveto.paigong.entity;

import com.briveto.paigong.R;

public class ZJKCListEntity extends BaseListResult<ZJKCListEntity>{
    public String liyou;
    public String jine;
    public String type;
    public String id;
    public String from_uid;
    public String to_uid;
    public String from_name;
    public String pic;
    public String zt;
    public String deal_id;
    public String update_time;

    public int getTypeStatusColor() {
        // zt "1", "2" and "3" line up with the pending, passed and rejected labels of
        // getTypeStatusStr; anything else is gray.
        if("1".equals(zt)){
            return R.color.color_blue_base;
        }else if("2".equals(zt)){
            return R.color.green_font;
        }else if("3".equals(zt)){
            return R.color.yellow_font;
        } else {
            return R.color.text_gray;
        }
    }

    public String getTypeStatusStr() {
        if("1".equals(zt)){
            return "待审核";
        }else if("2".equals(zt)){
            return "通过";
        }else if("3".equals(zt)){
            return "审核不通过";
        } else {
            return "未知";
        }
    }

    public String getTypeStr() {
        if("1".equals(type)){
            return "追加";
        }else if("2".equals(type)){
            return "扣除";
        }else {
            return "未知";
        }
    }

    public boolean isZJ() {
        return "1".equals(type);
    }

    public boolean canDo() {
        // Only zt "1", the pending state, allows the action.
        if("1".equals(zt)){
            return true;
        }else{
            return false;
        }
    }

    public int getColor() {
        // Both color getters branch on isZJ, meaning type "1".
        return isZJ()?R.color.color_orange: R.color.green_font;
    }

    public String getColorStr() {
        return isZJ()?"#3ce57c": "#f77053";
    }
}
