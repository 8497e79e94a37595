/*
 * Stand-in for YImagePicker's IPickerPresenter under its obfuscated name (e.n.a.i.a_2): what the app supplies
 * to the picker (base/WeChatPresenter): image loading, tips, the look, and hooks that may take over clicks.
 */
package e.n.a.i;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

import e.n.a.e.c_2;
import e.n.a.f.b_2;
import e.n.a.h.n;

public interface a_2 {

    void displayImage(View view, b_2 item, int size, boolean isThumbnail);

    void tip(Context context, String message);

    void overMaxCountTip(Context context, int maxCount);

    /** true when the presenter handles the camera cell itself (and later calls the executor) */
    boolean interceptCameraClick(Activity activity, e.n.a.h.a_2 executor);

    DialogInterface showProgressDialog(Activity activity, n scene);

    e.n.a.j.a_2 getUiConfig(Context context);

    /** true when the presenter handled the click on item instead of the picker */
    boolean interceptItemClick(Activity activity, b_2 item, ArrayList<b_2> selectList, ArrayList<b_2> allList,
                               e.n.a.f.i.a_2 config, c_2 adapter, boolean isClickCheckBox, e.n.a.h.b_2 reloadExecutor);

    boolean interceptPickerCompleteClick(Activity activity, ArrayList<b_2> selectList, e.n.a.f.i.a_2 config);

    /** true when the presenter decides itself whether the picker closes */
    boolean interceptPickerCancel(Activity activity, ArrayList<b_2> selectList);
}
