/*
 * Stand-in for IDCardCamera under its obfuscated name (com.wildma.idcardcamera.camera.c_2 = IDCardCamera):
 * static a(Activity) = create, a(int) = openCamera (1 front, 2 back; it is also the request code),
 * static a(Intent) = getImagePath. The picture comes back with result code 17 (RESULT_CODE).
 */
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

public class c_2 {

    public static final int RESULT_CODE = 0x11;
    static final String TAKE_TYPE = "take_type";
    static final String IMAGE_PATH = "image_path";

    private final Activity activity;

    private c_2(Activity activity) {
        this.activity = activity;
    }

    /** create */
    public static c_2 a(Activity activity) {
        return new c_2(activity);
    }

    /** openCamera */
    public void a(int type) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra(TAKE_TYPE, type), type);
    }

    /** getImagePath */
    public static String a(Intent data) {
        return data == null ? null : data.getStringExtra(IMAGE_PATH);
    }
}
