/*
 * Keeps the referral count, income and link private and exposes them through getters that replace
 * empty values.
 */
package com.briveto.paigong.entity;

import android.text.TextUtils;

/**
 * 推荐数量和金额
 */
public class TuiguangNumEntity extends BaseSingleResult<TuiguangNumEntity>{
    private String tui_count="";//成功推荐总人数
    private String tui_sum="";//推荐总收入（分）
    private String tui_link="";//推广地址

    /**
     * A null or empty count or sum reads as "0", and a null or empty link reads as "", so none of
     * these getters returns null.
     */
    public String getTui_count() {
        return TextUtils.isEmpty(tui_count)?"0":tui_count;
    }

    public String getTui_link() {
        return TextUtils.isEmpty(tui_link)?"":tui_link;
    }

    public String getTui_sum() {
        return TextUtils.isEmpty(tui_sum)?"0":tui_sum;
    }
}
