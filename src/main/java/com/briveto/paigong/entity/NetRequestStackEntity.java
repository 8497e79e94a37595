/*
 * Holds the parts of one network request: the calling Activity, a parameters object of type f_2,
 * the result callback, and whether the request is a POST. Every field has a plain getter and
 * setter without validation.
 */
package com.briveto.paigong.entity;

import android.app.Activity;

import com.briveto.paigong.interfaces.NormalStringInterface;

import java.io.Serializable;

import k.d.l.f_2;

/**
 * 接口请求参数
 */

public class NetRequestStackEntity implements Serializable{

    /**
     * The fields are package-private, so classes in this package can also reach them directly,
     * bypassing the getters.
     */
    Activity activity;
    f_2 requestParams;
    NormalStringInterface resultInterface;
    boolean isPost;

    /**
     * Stores the given references as they are; no argument is checked for null.
     */
    public NetRequestStackEntity(Activity activity, f_2 requestParams, NormalStringInterface resultInterface, boolean isPost) {
        this.activity = activity;
        this.requestParams = requestParams;
        this.resultInterface = resultInterface;
        this.isPost = isPost;
    }

    public Activity getActivity() {
        return activity;
    }

    public f_2 getRequestParams() {
        return requestParams;
    }

    public NormalStringInterface getResultInterface() {
        return resultInterface;
    }

    public boolean isPost() {
        return isPost;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPost(boolean post) {
        isPost = post;
    }

    public void setRequestParams(f_2 requestParams) {
        this.requestParams = requestParams;
    }

    public void setResultInterface(NormalStringInterface resultInterface) {
        this.resultInterface = resultInterface;
    }
}
