/*
 * Balance-history entry that turns server codes into display values. active_type decides
 * direction, color and transaction label, and source_type refines the label. isPlus is the single
 * rule for incoming money and feeds both getColor and getColorStr, so the resource color and the
 * hex string always agree. Every comparison puts the literal first, so a null code safely falls
 * through to the fallback label.
 */
package com.briveto.paigong.entity;

import android.text.TextUtils;

import com.briveto.paigong.R;

public class MineYueListEntity extends BaseListResult<MineYueListEntity>{

    public String need_name = "";
    public String from_balance_before = "";
    public String to_balance_before = "";
    public String from_balance_after = "";
    public String to_balance_after = "";
    public String remark ;
    public String total ;
    //zhongbiao zhuijia hongbao add_need add_need_again need_overtime
    public String source_type ;
    public String active_type  ;
    public String update_time;

    /**
     * Returns a color resource id, not an ARGB value. Callers must resolve it through Resources.
     */
    public int getColor(){
        if(isPlus()){
            return R.color.color_blue_base;
        }else{
            return R.color.color_orange;
        }
    }

    public String getColorStr(){
        if(isPlus()){
            return "#45AEFD";
        }else{
            return "#f77053";
        }
    }

    /**
     * Five active_type codes count as incoming. Any other code or null, such as admin_chargebacks,
     * pay_website or withdraw, is shown as outgoing.
     */
    public boolean isPlus() {
        return "pay_user".equals(active_type) || "admin_charge".equals(active_type)|| "alipay_charge".equals(active_type)
                || "wxpay_charge".equals(active_type) || "kouchu_charge".equals(active_type);
    }

    /**
     * An empty name gives "". If pay_change appears in either type field, the raw name is shown.
     * Otherwise the name is wrapped, so need_name A with active_type pay_user gives 工单"A".
     */
    public String getNeedName() {
        if(TextUtils.isEmpty(need_name)){
            return "";
        }
        if("pay_change".equals(active_type) || "pay_change".equals(source_type)){
            return need_name;
        }else{
            return "工单\"" + need_name + "\"";
        }
    }

    /**
     * Uses active_type alone. Codes it does not list, such as pay_change or need_cancel, give 未知.
     */
    public String getTypeStr() {
        if("pay_user".equals(active_type)){
            return "收入";
        }else if("admin_charge".equals(active_type)){
            return "管理员充值";
        }else if("alipay_charge".equals(active_type)){
            return "支付宝充值";
        }else if("wxpay_charge".equals(active_type)){
            return "微信充值";
        }else if("admin_chargebacks".equals(active_type)){
            return "管理员扣款";
        }else if("pay_website".equals(active_type)){
            return "支出";
        }else if("kouchu_charge".equals(active_type)){
            return "扣除金额退还";
        }else if("withdraw".equals(active_type)){
            return "提现";
        }
        return "未知";
    }

    /**
     * source_type is checked first, so pay_user with hongbao shows 红包收入 rather than 收入.
     * active_type decides only when no source code matches, and pay_user is split further by
     * source_type pay_change into 扫码收入. Unmatched codes give 其它, not getTypeStr's 未知.
     */
    public String getSourceType() {
        if("zhongbiao".equals(source_type)){
            return "选择中标";
        }else if("add_need".equals(source_type)){
            return "工单发布";
        }else if("zhuijia".equals(source_type)){
            return "工单追加";
        }else if("hongbao".equals(source_type)){
            return "红包收入";
        }else if("add_need_again".equals(source_type)){
            return "续单";
        }else if("need_overtime".equals(source_type)){
            return "退款";
        }else if("pay_change".equals(active_type)){
            return "扫码转账";
        }else if("pay_user".equals(active_type)){
            if("pay_change".equals(source_type)){
                return "扫码收入";
            }
            return "收入";
        }else if("admin_charge".equals(active_type)){
            return "管理员充值";
        }else if("alipay_charge".equals(active_type)){
            return "支付宝充值";
        }else if("wxpay_charge".equals(active_type)){
            return "微信充值";
        }else if("admin_chargebacks".equals(active_type)){
            return "管理员扣款";
        }else if("pay_website".equals(active_type)){
            return "支出";
        }else if("kouchu_charge".equals(active_type)){
            return "扣除金额退还";
        }else if("withdraw".equals(active_type)){
            return "提现";
        }else if("need_cancel".equals(active_type)){
            return "退单";
        }
        return "其它";
    }
}
