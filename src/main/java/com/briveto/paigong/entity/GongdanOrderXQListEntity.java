/*
 * A published order row that maps its status and pricing codes to labels and color resource ids,
 * and extracts a city from the address.
 */
package com.briveto.paigong.entity;

import com.briveto.paigong.R;

public class GongdanOrderXQListEntity extends BaseListResult<GongdanOrderXQListEntity>{
    public String id;   //工单id 77908
    public String need_name;    //需求名称   测试工单排序1
    public String need_status;  //-1 待付款  1 发布中（定时取消）  2正常竞标 3服务商联系 4已选择服务商 5进行中 6完成 7修改中8删除中
    public String need_type_name;   //需求类型名称   装修/水电工程/布线
    public String city_name;    //信息名称  杭州市
    public String address;  //地址  浙江省杭州市滨江区区
    public String price;    //价格  5000.00
    public String add_type; //1实时  2天工  3包工
    public String detail;       //需求工单详情  测试一下工单排序
    public String update_time;  //更新时间  1501640195

    /**
     * Codes "1" to "3" give "实时", "天工" and "包工"; others give "未知".
     */
    public String getAdd_type() {
        if ("1".equals(add_type)) {
            return "实时";
        }
        if ("2".equals(add_type)) {
            return "天工";
        }
        if ("3".equals(add_type)) {
            return "包工";
        }
        return "未知";
    }

    /**
     * "浙江省杭州市滨江区" yields "杭州市". With no "省", the prefix through the first "市" is returned. A
     * missing "市", or a "市" that is the last character after a "省", falls back to city_name.
     */
    public String getWorkCity(){
        int index_shi = address.indexOf("市");
        if(index_shi==-1){
            return city_name;
        }
        int index_sheng = address.indexOf("省");
        if(index_sheng!=-1){
            if(index_sheng+1<address.length() && index_shi+1<address.length()) {
                return address.substring(index_sheng + 1, index_shi + 1);
            }else{
                return city_name;
            }
        }else{
            return address.substring(0, index_shi+1);
        }
    }

    /**
     * Only "-1" (orange) and "9" (gray) get their own colors; "1", "2", "7", null and every other
     * status fall through to color_blue_base.
     */
    public int getStatusColor(){
        if ("-1".equals(need_status)) {
            return R.color.color_orange_press;
        }
        if ("1".equals(need_status)) {
            return R.color.color_blue_base;
        }
        if ("2".equals(need_status)) {
            return R.color.color_blue_base;
        }
        if ("7".equals(need_status)) {
            return R.color.color_blue_base;
        }
        if ("9".equals(need_status)) {
            return R.color.text_gray;
        }
        return R.color.color_blue_base;
    }

    /**
     * The label for "1" depends on add_type: "2" gives "发布中" and anything else gives "竞标中". Every
     * code other than "-1", "1", "2", "7" and "9", including null, reads "已结束".
     */
    public String getStatusString(){
        if ("-1".equals(need_status)) {
            return "待付款";
        }
        if ("1".equals(need_status)) {
            if("2".equals(add_type)){
                return "发布中";
            }else {
                return "竞标中";
            }
        }
        if ("2".equals(need_status)) {
            return "已招满";
        }
        if ("7".equals(need_status)) {
            return "修改中";
        }
        if ("9".equals(need_status)) {
            return "已失效";
        }
        return "已结束";
    }

}
