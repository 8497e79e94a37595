/*
 * Stand-in for YImagePicker's PickerUiConfig under its obfuscated name (e.n.a.j.a_2 = com.ypx.imagepicker.views.PickerUiConfig):
 * colours of the picker screens and the provider of their views. l = setThemeColor, a(boolean) = setShowStatusBar,
 * k = setStatusBarColor, h = setPickerBackgroundColor, j = setSingleCropBackgroundColor, i = setPreviewBackgroundColor,
 * d = setFolderListOpenDirection, e = setFolderListOpenMaxMargin, a(int) = setCropViewBackgroundColor,
 * a(b_2) = setPickerUiProvider.
 */
package e.n.a.j;

import android.graphics.Color;

public class a_2 {

    public int themeColor = Color.parseColor("#09C768");
    public boolean showStatusBar = true;
    public int statusBarColor = Color.BLACK;
    public int pickerBackgroundColor = Color.BLACK;
    public int singleCropBackgroundColor = Color.BLACK;
    public int previewBackgroundColor = Color.BLACK;
    public int folderListOpenDirection;
    public int folderListOpenMaxMargin;
    public int cropViewBackgroundColor = Color.BLACK;
    private b_2 pickerUiProvider;

    public void l(int color) {
        themeColor = color;
    }

    public void a(boolean show) {
        showStatusBar = show;
    }

    public void k(int color) {
        statusBarColor = color;
    }

    public void h(int color) {
        pickerBackgroundColor = color;
    }

    public void j(int color) {
        singleCropBackgroundColor = color;
    }

    public void i(int color) {
        previewBackgroundColor = color;
    }

    public void d(int direction) {
        folderListOpenDirection = direction;
    }

    public void e(int margin) {
        folderListOpenMaxMargin = margin;
    }

    public void a(int color) {
        cropViewBackgroundColor = color;
    }

    public void a(b_2 provider) {
        pickerUiProvider = provider;
    }

    public b_2 getPickerUiProvider() {
        return pickerUiProvider != null ? pickerUiProvider : new b_2();
    }
}
