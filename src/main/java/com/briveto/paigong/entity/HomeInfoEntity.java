package com.briveto.paigong.entity;

/**
 * The only field here; the values listed below are not split into fields.
 */
public class HomeInfoEntity extends BaseSingleResult<HomeInfoEntity> {
    //0 总信息条数count
    //    1 服务商数量shop_count
    //    2 雇主数量need_count
    //    3 开工数量start_work_count
    //    4 工头数量work_lead_count
    //    5 工单数量need_feed_count

    //6 010 帮助->找活干
    //    7 020 帮助->雇主用户
    //    8 030 帮助->服务商
    public String count;
}
