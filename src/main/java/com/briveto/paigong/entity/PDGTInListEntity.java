/*
 * Order list item whose status label depends on need_status combined with add_type.
 */
package com.briveto.paigong.entity;

public class PDGTInListEntity extends BaseListResult<PDGTInListEntity> {

    public String shop_pic = "";
    public String need_name ;
    public String need_status;
    public String need_type;
    public String price;
    public String id;
    public String shop_id="";
    public String feed_uid="";
    public String feed_username="";
    public String update_time;
    //发包类型；1竞标，2派单
    public String add_type;
    public String need_type_name;

    /**
     * add_type 2 changes the wording only for statuses 1 and 2. For example, need_status 1 gives
     * 发布中 with add_type 2 and 竞标中 otherwise. Statuses 7 and 9 ignore add_type, and any other
     * value, including null, gives 已结束.
     */
    public String getStatusString() {
        if("1".equals(need_status)){
            return "2".equals(add_type) ? "发布中" : "竞标中";
        }
        if("2".equals(need_status)){
            return "2".equals(add_type) ? "进行中" : "已招满";
        }
        if("7".equals(need_status)){
            return "修改中";
        }
        if("9".equals(need_status)){
            return "已失效";
        }
        return "已结束";
    }
}
