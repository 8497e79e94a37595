/*
 * A loading dialog with its own theme and layout; a back press cancels and dismisses it before the
 * default back handling runs.
 */
package com.valvoza.cropview.cropper;

import android.app.Dialog;
import android.content.Context;

import com.valvoza.cropview.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.DialogTheme_Loading);
        setContentView(R.layout.dialog_loading);
    }

    @Override
    public void onBackPressed() {
        this.cancel();
        this.dismiss();
        super.onBackPressed();
    }
}
