/*
 * Packs what is needed to send a request again: a method flag, the Activity that owns the request,
 * the request parameters and the callback that takes the string result.
 */
package com.briveto.paigong.entity;

import android.app.Activity;

import com.briveto.paigong.interfaces.NormalStringInterface;

import java.io.Serializable;

import k.d.l.f_2;

/**
 * 需要重试一次的接口
 */
public class RetryNetEntity implements Serializable {
    public boolean isPost=false;//是否是post请求
    public f_2 requestParams;
    public NormalStringInterface resultInterface;
    /**
     * Holding the Activity here keeps it reachable for as long as this object is referenced.
     */
    public Activity activity;

    public RetryNetEntity(boolean isPost, Activity activity, f_2 requestParams, NormalStringInterface resultInterface) {
        this.isPost = isPost;
        this.activity = activity;
        this.requestParams = requestParams;
        this.resultInterface = resultInterface;
    }
}
