/*
 * Holds the request codes and intent extra keys shared by the crop flow, plus an aspect-ratio pair
 * whose default of 1 by 1 gives a square. CropActivity reads the same keys with the same default.
 */
package com.valvoza.cropview.cropper;

/**
 * 公共参数
 */

public class CropParams {

    // 请求码
    public static final int REQUEST_CODE_PICK = 10010;
    public static final int REQUEST_CODE_CROP = 10011;
    public static final int REQUEST_CODE_CAMERA = 10012;
    public static final int REQUEST_CODE_GALLERY = 10013;

    public static final String EXTRA_ASPECT_X = "aspectX";
    public static final String EXTRA_ASPECT_Y = "aspectY";

    public static final String EXTRA_PICK_URI = "pick_uri";

    public static final int DEFAULT_ASPECT = 1;
    public int aspectX = DEFAULT_ASPECT;
    public int aspectY = DEFAULT_ASPECT;

    public CropParams(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

}
