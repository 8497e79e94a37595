/*
 * Holds the result of an update check. shouldUpdate reads is_update, which defaults to "0", and
 * getLatestVersionCode parses version_android.
 */
package com.briveto.paigong.entity;

/**
 * 版本号的实体
 */
public class VersionEntity extends BaseSingleResult<VersionEntity> {

    public String is_update = "0";
    public String update_url_android;//新版本安装包下载地址
    public String update_text_android;//更新内容
    public String version_android;//版本号
    public String version_name_android;//版本名

    public boolean shouldUpdate() {
        return "1".equals(is_update);
    }

    public int getLatestVersionCode() {
        try {
            // A null, empty or non-integer value such as "2.1" throws here and yields 0.
            return Integer.parseInt(version_android);
        } catch (Exception e) {
            return 0;//出错，返回成最低级
        }
    }

    public String getVersionText() {
        return update_text_android;
    }
}
