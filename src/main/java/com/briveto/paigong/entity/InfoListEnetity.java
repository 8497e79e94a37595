/*
 * One article list item with display-type, topic and ad fields, plus checks that classify the item
 * from those string codes.
 */
package com.briveto.paigong.entity;

import android.text.TextUtils;

import java.util.ArrayList;

public class InfoListEnetity extends BaseListResult<InfoListEnetity> {

    private static final long serialVersionUID = 1262031514519675689L;
    public String mid;
    public String fid;

    public String content;//": "内容",
    public String header;//": "标题",
    public String add_time;//": "添加时间时间格式为：2015-12-12 14:14:01",
    public String comment_count;//": "1",
    public String pics_count;//": "0",
    public String visited;// ": 1,
    public String hide;//": 0,
    public String source;//": "1",
    public String display_cat;//": "1:普通视频，2:引用视频3:静态图",
    public String short_pic;// ": "",
    public String special;// ": "判断是否有专题",
    //专题相关内容
    public String special_name;// ": "专题的名字",
    public String special_id;// ": "专题id",
    public String special_mcid;// ": "推荐的版本",
    public String special_pic;// ": "专题的图片 数据中含有用逗号分隔的多张图片url（最多三张）"

    /**
     * pics starts empty rather than null.
     */
    public ArrayList<String> pics = new ArrayList<>();

    // 是否属于专题
    public boolean isZhuanti(){
        // Any non-empty special value counts as a topic; null or "" does not.
        return !TextUtils.isEmpty(special);
    }

    /**
     * 是否有广告
     * @return
     */
    public boolean hasAd(){
        // Tests ad_id, which is declared just below, so any non-empty ad_id marks the item as
        // having an ad.
        return !TextUtils.isEmpty(ad_id);
    }
    public String ad_pic;
    public String ad_header;
    public String ad_id;
    public String ad_url;

    /**
     * Checks for display_cat "3", while isNormal and isVideo check "1" and "2". At most one of the
     * three holds, and any other value, or null, makes all three false.
     */
    public boolean isPics(){
        return "3".equals(display_cat);
    }

    public boolean isNormal(){
        return "1".equals(display_cat);
    }

    public boolean isVideo(){
        return "2".equals(display_cat);
    }

}
