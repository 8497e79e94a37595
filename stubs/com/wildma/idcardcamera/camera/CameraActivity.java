/*
 * Stand-in for IDCardCamera's camera screen, built in code. The device camera is not driven here: 拍照 asks
 * the system camera app for a picture (MediaStore.ACTION_IMAGE_CAPTURE), which this screen saves as a JPEG
 * and returns by its path with result code 17, as the library does.
 */
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra(c_2.TAKE_TYPE, 1);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        root.setGravity(Gravity.CENTER);

        TextView hint = new TextView(this);
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        hint.setText(type == 1 ? "请将身份证正面放入框内" : "请将身份证反面放入框内");
        root.addView(hint);

        View frame = new View(this) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setColor(Color.WHITE);
                canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
            }
        };
        int width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(width, width * 54 / 86);
        frameParams.setMargins(0, 40, 0, 40);
        root.addView(frame, frameParams);

        Button take = new Button(this);
        take.setText("拍照");
        take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (capture.resolveActivity(getPackageManager()) == null) {
                    Toast.makeText(CameraActivity.this, "没有可用的相机", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivityForResult(capture, REQUEST_CAPTURE);
            }
        });
        root.addView(take);

        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(cancel);
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Object picture = data.getExtras().get("data");
        if (!(picture instanceof Bitmap)) {
            return;
        }
        File file = new File(getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir(),
                type == 1 ? "idCardFrontCrop.jpg" : "idCardBackCrop.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                ((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(c_2.RESULT_CODE, new Intent().putExtra(c_2.IMAGE_PATH, file.getAbsolutePath()));
        finish();
    }
}
