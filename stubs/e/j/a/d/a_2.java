/*
 * Stand-in for Kongzue DialogV3's BaseDialog (e.j.a.d.a_2): holds the Android dialog it shows.
 */
package e.j.a.d;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public abstract class a_2 {

    protected Dialog dialog;

    /** doDismiss() */
    public void doDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** A dialog can only be shown over a live Activity. */
    protected static boolean canShow(Context context) {
        return !(context instanceof Activity) || !(((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
