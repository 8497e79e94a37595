/*
 * Bank-card list item holding raw card fields and deriving masked display strings from them; the
 * masking getters read fields directly and throw when a field is null.
 */
package com.briveto.paigong.entity;

import android.text.TextUtils;

public class YHKListEntity extends BaseListResult<YHKListEntity>{
    public String account_name;
    public String account_num;
    public String bank_name;
    public String open_bank;
    public String id;

    public String getAccount_name() {
        String account_namestr = "";
        // Names longer than two characters keep their first character: "ABC" gives "A**", "AB"
        // gives "*", and a one-character name gives "".
        if(account_name.length()>2){
            account_namestr = account_name.substring(0,1);
        }
        for(int i = 0;i<account_name.length()-1;i++){
            account_namestr += "*";
        }
        return account_namestr;
    }

    public String getAccount_num() {
        String account_numstr = account_num;
        // A sixteen-digit number gives "**** **** ****", two spaces, then the last four; numbers
        // under four characters throw in substring.
        if(account_num.length()>5){
            account_numstr = "";
            for(int i = 0;i<account_num.length()-4;i++){
                String a = String.valueOf(account_num.charAt(i));
                if(i<account_num.length()-4){
                    account_numstr+="*";
                } else {
                    account_numstr+=a;
                }
                if((i+1)%4==0){
                    account_numstr+=" ";
                }
            }

        }
        account_numstr = account_numstr+" ";
        account_numstr+=account_num.substring(account_num.length()-4,account_num.length());
        return account_numstr;
    }

    public String getName() {
        return TextUtils.isEmpty(bank_name)?open_bank:bank_name;
    }

    public String getAllShowName(){
        String nameStr = "";
        nameStr+=open_bank;
        // At least five characters are needed to show the last four in brackets; a null open_bank
        // concatenates as "null".
        if(!TextUtils.isEmpty(account_num)&&account_num.length()>=5){
            nameStr+="("+account_num.substring(account_num.length()-4,account_num.length())+")";
        } else {
            nameStr+="错误的卡号";
        }
        return nameStr;
    }
}
