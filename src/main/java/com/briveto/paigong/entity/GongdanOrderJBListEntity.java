/*
 * One entry in an order list that labels its pricing type and extracts the city from the free-text
 * address.
 */
package com.briveto.paigong.entity;

public class GongdanOrderJBListEntity extends BaseListResult<GongdanOrderJBListEntity> {


    public String id;   //102137
    public String need_id;  //102135  工单id
    public String need_name;    //需求名称 
    public String need_type_name;   //装修
    public String address;  //地址
    public String city_name;    //北京
    public String price;    //价格
    public String add_type; //实时、天工、包工
    public String detail;   //需求详情
    public String update_time;  //更新时间
    public String feed_status;  //1未完成  4已完成
    public  String need_type;  //类型
    /**
     * Returns "实时", "天工" or "包工" for codes "1", "2" and "3", and "未知" otherwise, so callers get a
     * label rather than the raw code.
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
     * Keeps the text up to and including the first "市". "浙江省杭州市滨江区" gives "杭州市": it starts after
     * the "省" at index 2 and ends with the "市" at index 5. "北京市朝阳区" gives "北京市". With no "市", or
     * with a "省" address whose "市" is the last character, it falls back to city_name. address must
     * be non-null.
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

}
