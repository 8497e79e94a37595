/*
 * Holds bank account details, and getName chooses the name to display.
 */
package com.briveto.paigong.entity;

import android.text.TextUtils;

public class YHKEntity extends BaseSingleResult<YHKEntity> {
    public String account_num;//账户号码
    public String account_name;//账号名称
    public String bank_name;//银行名称
    public String open_bank;//开户银行

    /**
     * 返回银行名称，bank_name为空时返回开户银行
     */
    public String getName() {
        // Falls back to open_bank when bank_name is null or empty, so the result is null if
        // open_bank is also unset.
        if(TextUtils.isEmpty(bank_name))
            return open_bank;
        else
            return bank_name;
    }
}
