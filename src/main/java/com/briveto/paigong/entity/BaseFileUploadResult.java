package com.briveto.paigong.entity;

/**
 * Upload response. file holds the saved location, as in the sample below.
 */
public class BaseFileUploadResult extends BaseSingleResult<BaseFileUploadResult> {
    /*{
        "file": "files/newfile.jpg",  //上传文件保存位置
            "data": "",
            "info": "上传成功",
            "status": 1
    }*/
    public String file;
}
