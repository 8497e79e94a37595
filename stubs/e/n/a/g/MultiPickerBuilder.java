/*
 * Stand-in for YImagePicker's MultiPickerBuilder (its obfuscated name is never written in the code; the
 * picker's withMulti, e.n.a.b_2.b, returns it). The letters are the ones the code calls. Options for parts
 * the stand-in picker does not have (original-size toggle, video preview, single-pick modes, crop) are
 * accepted and have no effect.
 */
package e.n.a.g;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Set;

import e.n.a.d.MultiImagePickerActivity;
import e.n.a.f.b_2;
import e.n.a.f.d_2;
import e.n.a.h.h_2;
import e.n.a.i.a_2;

public class MultiPickerBuilder {

    private final a_2 presenter;
    private final e.n.a.f.i.a_2 config = new e.n.a.f.i.a_2();

    public MultiPickerBuilder(a_2 presenter) {
        this.presenter = presenter;
    }

    /** setMaxCount */
    public MultiPickerBuilder e(int maxCount) {
        config.maxCount = maxCount;
        return this;
    }

    /** setColumnCount */
    public MultiPickerBuilder d(int columnCount) {
        config.columnCount = columnCount;
        return this;
    }

    /** setOriginal (no effect) */
    public MultiPickerBuilder c(boolean option) {
        return this;
    }

    /** mimeTypes */
    public MultiPickerBuilder b(Set<d_2> mimeTypes) {
        config.mimeTypes = mimeTypes;
        return this;
    }

    /** setSelectMode (no effect: always several) */
    public MultiPickerBuilder f(int selectMode) {
        return this;
    }

    /** showCamera */
    public MultiPickerBuilder j(boolean showCamera) {
        config.showCamera = showCamera;
        return this;
    }

    /** setDefaultOriginal (no effect) */
    public MultiPickerBuilder b(boolean option) {
        return this;
    }

    /** setPreviewVideo (no effect) */
    public MultiPickerBuilder e(boolean option) {
        return this;
    }

    /** showCameraOnlyInAllMediaSet (no effect: there is only the one set) */
    public MultiPickerBuilder k(boolean option) {
        return this;
    }

    /** setPreview (no effect) */
    public MultiPickerBuilder d(boolean option) {
        return this;
    }

    /** setVideoSinglePick (no effect) */
    public MultiPickerBuilder i(boolean option) {
        return this;
    }

    /** setSinglePickImageOrVideoType (no effect) */
    public MultiPickerBuilder h(boolean option) {
        return this;
    }

    /** setSinglePickWithAutoComplete (no effect) */
    public MultiPickerBuilder g(boolean option) {
        return this;
    }

    /** setSingleCropCutNeedTop (no effect) */
    public MultiPickerBuilder f(boolean option) {
        return this;
    }

    /** setMaxVideoDuration, in milliseconds */
    public MultiPickerBuilder a(long millis) {
        config.maxVideoDuration = millis;
        return this;
    }

    /** setMinVideoDuration, in milliseconds */
    public MultiPickerBuilder b(long millis) {
        config.minVideoDuration = millis;
        return this;
    }

    /** setLastImageList: selected when the picker opens (null: none) */
    public MultiPickerBuilder a(ArrayList<b_2> lastImageList) {
        config.lastImageList = lastImageList == null ? new ArrayList<b_2>() : new ArrayList<>(lastImageList);
        return this;
    }

    /** setShieldList: shown but not selectable (null: none) */
    public MultiPickerBuilder b(ArrayList<b_2> shieldList) {
        config.shieldList = shieldList == null ? new ArrayList<b_2>() : new ArrayList<>(shieldList);
        return this;
    }

    /** pick */
    public void b(Activity activity, h_2 listener) {
        MultiImagePickerActivity.start(activity, presenter, config, listener);
    }
}
