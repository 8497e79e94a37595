package com.briveto.paigong.utils.baiduai;

import android.util.Base64;

/**
 * Base64 without line breaks, as the OCR REST API takes the image.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
