/*
 * Stand-in for Kongzue DialogV3's OnInputDialogButtonClickListener (e.j.a.c.d_2): gets the typed
 * text; returning true keeps the dialog open.
 */
package e.j.a.c;

import android.view.View;

import e.j.a.d.a_2;

public interface d_2 {

    /** onClick(baseDialog, v, inputStr) */
    boolean a(a_2 baseDialog, View v, String inputStr);
}
