/*
 * Opens the Baidu OCR camera for the front of an ID card and sends a saved image to Baidu's ID
 * card recognition, which only logs the outcome. The camera's result comes back to the activity's
 * onActivityResult under ID_CARD_REQUEST_CODE.
 */
package com.briveto.paigong.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;

import java.io.File;

public class OcrHelper {
    static OcrHelper instance;
    public static int ID_CARD_REQUEST_CODE = 101;

    /**
     * The singleton holds no state, and the static methods do not use it.
     */
    public static OcrHelper getInstance() {
        if (instance == null) {
            instance = new OcrHelper();
        }
        return instance;
    }

    public static void startIdCardCamera(Activity activity) {
        Intent intent = new Intent(activity,CameraActivity.class);
        // The capture is written to PhotoHelper's file named idcard.png, so every capture targets
        // the same path.
        intent.putExtra("outputFilePath", PhotoHelper.getPicFile("idcard.png"));
        intent.putExtra("contentType", "IDCardFront");
        activity.startActivityForResult(intent, ID_CARD_REQUEST_CODE);
    }

    /**
     * side goes to the SDK unchanged. Results and errors are only logged, and nothing reaches the
     * caller.
     */
    public static void recognizeIdCard(String side, String processPath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(processPath));
        param.setIdCardSide(side);
        // Has the SDK detect the image's orientation before reading it.
        param.setDetectDirection(true);

        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    Log.d("onResult", "result: " + result.toString());
                }
            }

            @Override
            public void onError(OCRError error) {
                Log.d("onError", "error: " + error.getMessage());
            }
        });
    }
}
