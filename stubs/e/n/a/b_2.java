/*
 * Stand-in for YImagePicker's ImagePicker under its obfuscated name (e.n.a.b_2 = com.ypx.imagepicker.ImagePicker):
 * b(presenter) = withMulti, a(activity, presenter, paths, index, listener) = preview.
 */
package e.n.a;

import android.app.Activity;

import java.util.ArrayList;

import e.n.a.d.PreviewActivity;
import e.n.a.g.MultiPickerBuilder;
import e.n.a.h.i_2;
import e.n.a.i.a_2;

public class b_2 {

    /** withMulti */
    public static MultiPickerBuilder b(a_2 presenter) {
        return new MultiPickerBuilder(presenter);
    }

    /** preview: shows the pictures from index on; a deletion there hands the remaining ones to the listener. */
    public static void a(Activity activity, a_2 presenter, ArrayList<String> paths, int index, i_2 listener) {
        PreviewActivity.start(activity, presenter, paths, index, listener);
    }
}
