/*
 * Hosts the crop screen. On creation it reads the aspect ratio and source image URI from the
 * launching intent's extras, configures the CropImageView and loads the image while a loading
 * dialog is shown. The done handler crops to the output URI held by CropManager. When that URI is
 * written, the activity returns it as RESULT_OK under EXTRA_PICK_URI and finishes. Every load and
 * crop callback dismisses the loading dialog, whether it succeeded or failed.
 */
package com.valvoza.cropview.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.valvoza.cropview.CropImageView;
import com.valvoza.cropview.R;
import com.valvoza.cropview.callback.BitmapCallback;
import com.valvoza.cropview.callback.CropErrorCallback;
import com.valvoza.cropview.callback.UriCallback;

public class CropActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private LoadingDialog loadingDialog;
    private Uri pickUri;
    private int aspectX;
    private int aspectY;

    private CropImageView cropImageView;

    /**
     * Checks that the dialog exists and is showing before dismissing it; the load and crop
     * callbacks all end here.
     */
    private void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    private final CropErrorCallback cropCallback = new CropErrorCallback() {

        @Override
        public void onError() {
            dismissLoading();
        }

        @Override
        public void onSuccess() {
            dismissLoading();
        }
    };

    /**
     * The crop also yields a bitmap; this callback only closes the dialog and leaves the result to
     * the URI callback.
     */
    private final BitmapCallback bitmapCallback = new BitmapCallback() {
        @Override
        public void onError() {
            dismissLoading();
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
            dismissLoading();
        }
    };

    private final UriCallback uriCallback = new UriCallback() {
        @Override
        public void onError() {
            dismissLoading();
        }

        @Override
        public void onSuccess(Uri uri) {
            dismissLoading();
            Log.d("================", "====" + uri);
            setResult(RESULT_OK, new Intent().putExtra(CropParams.EXTRA_PICK_URI, uri));
            finish();
        }
    };

    private void initToolbar() {
        // Runs once per activity; a layout without a toolbar view is tolerated, and then no action
        // bar is set.
        if (this.toolbar == null) {
            Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
            this.toolbar = toolbar;
            if (toolbar != null) {
                toolbar.setTitle("");
                this.setSupportActionBar(this.toolbar);
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                this.getSupportActionBar().setTitle("截取图片");
            }
        }

    }


    /**
     * Returns the output URI from CropManager, not the pickUri field read from the intent.
     */
    public Uri getPickUri() {
        return CropManager.getInstance().getOutputUri();
    }

    public void startCrop() {
        loadingDialog.show();
        cropImageView.crop(getPickUri(), bitmapCallback, uriCallback);
    }

    public void initCropper() {
        // The activity expects to be launched with extras, since getExtras is used without a
        // check; each aspect value defaults to 1.
        aspectX = getIntent().getExtras().getInt(CropParams.EXTRA_ASPECT_X, CropParams.DEFAULT_ASPECT);
        aspectY = getIntent().getExtras().getInt(CropParams.EXTRA_ASPECT_Y, CropParams.DEFAULT_ASPECT);
        pickUri = getIntent().getExtras().getParcelable(CropParams.EXTRA_PICK_URI);

        cropImageView = (CropImageView) this.findViewById(R.id.cropImageView);
        loadingDialog = new LoadingDialog(this);

        // The ratio is set first, and the mode below decides how it is used. For example, -1 and
        // -1 select the circle mode, a positive aspectX keeps the ratio as set, and 0 and 0 fall
        // through to free cropping.
        cropImageView.setAspectRatio(aspectX, aspectY);

        if (aspectX == -1 && aspectY == -1) {
            cropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
        } else if (aspectX > 0 || aspectX > 0) {

        } else {
            cropImageView.setCropMode(CropImageView.CropMode.FREE);
        }

        loadingDialog.show();
        cropImageView.load(pickUri, cropCallback);
    }

    // 确定
    public void done(View view) {
        startCrop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_crop);
        this.initToolbar();
        initCropper();
    }


    /**
     * Treats the toolbar's up arrow as a back press; returning true marks the navigation as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    // 向左旋转
    public void rotateLeft(View view) {
        cropImageView.rotate(CropImageView.RotateType.ROTATE_M90D);
    }

    // 向右旋转
    public void rotateRight(View view) {
        cropImageView.rotate(CropImageView.RotateType.ROTATE_90D);
    }

}
