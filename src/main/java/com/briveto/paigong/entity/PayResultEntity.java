/*
 * Payment-order response whose fields cover both the WeChat and the Alipay payloads. type selects
 * which set applies.
 */
package com.briveto.paigong.entity;

public class PayResultEntity extends BaseSingleResult<PayResultEntity> {
    private static final long serialVersionUID = -3229647524482757179L;

    public String type;
    //微信
    public String appid;
    public String callback;
    public String fee;
    public String mch_id;
    public String nonce_str;
    public String paytype;
    public String prepay_id;
    public String pay_total;
    public String sn;
    public String timestamp;
    public String trade_type;
    //支付宝
    public String subject;
    public String order_string;

    public String return_code;
    public String result_code;
    public String return_msg;
    public String prepayid;
    public String noncestr;
    public String sign;
    public String partnerid;
    public String pay_order_no;

    /**
     * 获取支付方式
     */
    public boolean useAliPay(){
        return "alipay".equals(type);
    }
    /**
     * Exact complement of useAliPay: any type other than alipay, including null or an unknown
     * value, is treated as WeChat Pay.
     */
    public boolean useWechatPay(){
        return !"alipay".equals(type);
    }
}
