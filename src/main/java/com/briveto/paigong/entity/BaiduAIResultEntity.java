/*
 * Holds the recognition result for both sides of an identity card and turns it into text for the
 * user. checkSFZIsRight validates the front-side fields and checkSFZIsRight2 the back-side dates.
 * Each returns an empty string when every check passes, or else the first failing Chinese prompt
 * asking for a retake. getImageStatusStr labels the image status, and getSFZShowStr and
 * getSFZShowStr2 format the two sides for display.
 */
package com.briveto.paigong.entity;

import android.text.TextUtils;
import android.util.Log;

import com.briveto.paigong.util.StringChecker;
import com.briveto.paigong.util.TimeUtils;
import com.briveto.paigong.util.ValidationUtils;

import java.io.Serializable;

public class BaiduAIResultEntity implements Serializable {

    public boolean is_zheng;
    public String image_status = "";
    public String edit_tool = "";
    public String log_id = "";
    public String zhuzhi = "";
    public String birth = "";
    public String name = "";
    public String code = "";
    public String sexy = "";
    public String minzu = "";

    /**
     * Checks run in a fixed order: rejected image statuses first, then missing fields, then the
     * number's format, then birth and sex against the values StringChecker derives from the
     * number. The later consistency checks rely on code having passed ValidationUtils first.
     * Statuses such as normal, cantcheck or unknown are not rejected here and fall through to the
     * field checks.
     */
    public String checkSFZIsRight() {

        if (image_status.equals("reversed_side")) {
            return "身份证正反面颠倒!请重新拍摄";
        }
        if (image_status.equals("non_idcard")) {
            return "图片中不包含身份证!请重新拍摄";
        }
        if (image_status.equals("blurred")) {
            return "身份证模糊!请重新拍摄";
        }
        if (image_status.equals("other_type_card")) {
            return "证件为其他类型证照!请重新拍摄";
        }
        if (image_status.equals("over_exposure")) {
            return "身份证关键字段反光或过曝!请重新拍摄";
        }
        if (image_status.equals("over_dark")) {
            return "身份证欠曝（亮度过低）,请重新拍摄";
        }

        if (TextUtils.isEmpty(zhuzhi)
                || TextUtils.isEmpty(birth)
                || TextUtils.isEmpty(name)
                || TextUtils.isEmpty(code)
                || TextUtils.isEmpty(sexy)
                || TextUtils.isEmpty(minzu)) {
            return "身份证信息不完整!请重新拍摄";
        }

        Log.e("appdebug", "身份证信息完整!");

        if (!ValidationUtils.isValidIdNumber(code)) {
            return "识别身份证号码格式验证失败!请重新拍摄";
        }

        Log.e("appdebug", "身份证号码格式正确!");

        // The recognised birth must equal the number-derived birthday string exactly; any
        // difference fails the check.
        if (!birth.equals(new StringChecker(code).getBirthday())) {
            return "身份证信息验证失败!请重新拍摄";
        }
        Log.e("appdebug", "身份证生日符合!");

        if (!sexy.equals(new StringChecker(code).getSex())) {
            return "身份证信息验证失败!请重新拍摄";
        }

        Log.e("appdebug", "身份证性别符合!");

        return "";
    }


    /**
     * Validates the back-side dates, which are compared as whole integers, so both values must use
     * the same digit format. The value 长期 skips both numeric comparisons.
     */
    public String checkSFZIsRight2() {

        if (TextUtils.isEmpty(shixiaoriqi)
                || TextUtils.isEmpty(qianfajiguan)
                || TextUtils.isEmpty(qianfariqi)) {
            return "身份证信息不完整!请重新拍摄";
        }

        Log.e("appdebug", "身份证信息完整!");

        // The issue date must be strictly earlier. For example, qianfariqi 20150101 with
        // shixiaoriqi 20350101 passes, while equal values fail because the test is >=.
        if ("长期".equals(shixiaoriqi)) {
            // 长期有效,无需比较签发日期
        } else if (Integer.parseInt(qianfariqi) >= Integer.parseInt(shixiaoriqi)) {
            return "身份证信息验证失败!请重新拍摄";
        }
        Log.e("appdebug", "签发日期合理!");

        // An expiry equal to the TimeUtils.getDateKey() value already counts as expired, because
        // the test is <=.
        if ("长期".equals(shixiaoriqi)) {
            Log.e("appdebug", "长期身份证未过期!");
        } else if (Integer.parseInt(shixiaoriqi) <= Integer.parseInt(TimeUtils.getDateKey())) {
            return "身份证已过期!请重新拍摄";
        } else {
            Log.e("appdebug", "身份证未过期!");
        }

        return "";
    }

    /**
     * Unlike checkSFZIsRight, this covers every status, including normal, cantcheck and unknown;
     * any unlisted value becomes 未知.
     */
    public String getImageStatusStr() {

        if (image_status.equals("normal")) {
            return "识别正常";
        } else if (image_status.equals("cantcheck")) {
            return "身份证校验失败";
        } else if (image_status.equals("reversed_side")) {
            return "身份证正反面颠倒";
        } else if (image_status.equals("non_idcard")) {
            return "上传的图片中不包含身份证";
        } else if (image_status.equals("blurred")) {
            return "身份证模糊";
        } else if (image_status.equals("other_type_card")) {
            return "其他类型证照";
        } else if (image_status.equals("over_exposure")) {
            return "身份证关键字段反光或过曝";
        } else if (image_status.equals("over_dark")) {
            return "身份证欠曝（亮度过低）";
        } else if (image_status.equals("unknown")) {
            return "未知状态";
        } else {
            return "未知";
        }
    }

    // 身份证背面识别结果

    // 失效日期
    public String shixiaoriqi = "";
    // 签发机关
    public String qianfajiguan = "";
    // 签发日期
    public String qianfariqi = "";

    /**
     * Produces six labelled lines for the front side, and the last has no trailing newline,
     * whereas getSFZShowStr2 ends each of its three lines with one.
     */
    public String getSFZShowStr() {
        String str = "";
        str += "姓名:" + name + "\n";
        str += "性别:" + sexy + "\n";
        str += "民族:" + minzu + "\n";
        str += "生日:" + birth + "\n";
        str += "住址:" + zhuzhi + "\n";
        str += "身份证号码:" + code;
        return str;
    }

    public String getSFZShowStr2() {
        String str = "";
        str += "签发日期:" + qianfariqi + "\n";
        str += "失效日期:" + shixiaoriqi + "\n";
        str += "签发机关:" + qianfajiguan + "\n";
        return str;
    }

    @Override
    public String toString() {
        return "BaiduAIResultEntity{" +
                "is_zheng=" + is_zheng +
                ", image_status='" + image_status + '\'' +
                ", edit_tool='" + edit_tool + '\'' +
                ", log_id='" + log_id + '\'' +
                ", zhuzhi='" + zhuzhi + '\'' +
                ", birth='" + birth + '\'' +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", sexy='" + sexy + '\'' +
                ", minzu='" + minzu + '\'' +
                ", shixiaoriqi='" + shixiaoriqi + '\'' +
                ", qianfajiguan='" + qianfajiguan + '\'' +
                ", qianfariqi='" + qianfariqi + '\'' +
                '}';
    }
}
