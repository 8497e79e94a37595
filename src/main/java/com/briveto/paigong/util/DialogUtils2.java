/*
 * Static helpers that show a centred list dialog, a bottom list dialog or a two-button confirm
 * dialog. Both list dialogs first call setAnimDurations on shared static objects, then build the
 * dialog from the items array. On a tap they dismiss it and pass the tapped item's string to the
 * listener. They show the dialog only when the activity is non-null. The confirm dialog hands off
 * to DialogUtils.showCustomDialog, wrapping each button callback so a null callback is skipped.
 */
package com.briveto.paigong.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.briveto.paigong.interfaces.NormalStringInterface;

public class DialogUtils2 {

    /**
     * Created once when the class loads and shared by every call; setAnimDurations calls b(400) on
     * it, and showBottomListDialog passes it to the dialog's b(...).
     */
    static e.h.a.b_2 bas_in = new e.h.a.g.h_2();
    static e.h.a.c.b_2 bas_in2 = new e.h.a.c.b_2();
    static e.h.a.c.e_2 bas_in3 = new e.h.a.c.e_2();

    static e.h.a.c.a_2 bas_in4 = new e.h.a.c.a_2();
    static e.h.a.c.c_2 bas_in5 = new e.h.a.c.c_2();
    static e.h.a.c.d_2 bas_in6 = new e.h.a.c.d_2();
    static e.h.a.d.a_2 bas_in7 = new e.h.a.d.a_2();
    static e.h.a.f.a_2 bas_in8 = new e.h.a.f.a_2();
    static e.h.a.f.b_2 bas_in9 = new e.h.a.f.b_2();
    static e.h.a.g.h_2 bas_in10 = new e.h.a.g.h_2();
    static e.h.a.g.a_2 bas_in11 = new e.h.a.g.a_2();
    static e.h.a.g.b_2 bas_in12 = new e.h.a.g.b_2();
    static e.h.a.g.c_2 bas_in13 = new e.h.a.g.c_2();
    static e.h.a.g.d_2 bas_in14 = new e.h.a.g.d_2();
    static e.h.a.g.e_2 bas_in15 = new e.h.a.g.e_2();
    static e.h.a.g.f_2 bas_in16 = new e.h.a.g.f_2();
    static e.h.a.g.g_2 bas_in17 = new e.h.a.g.g_2();
    static e.h.a.k.a_2 bas_in18 = new e.h.a.k.a_2();
    static e.h.a.k.b_2 bas_in19 = new e.h.a.k.b_2();
    static e.h.a.k.c_2 bas_in20 = new e.h.a.k.c_2();
    static e.h.a.k.d_2 bas_in21 = new e.h.a.k.d_2();
    static e.h.a.m.b_2 bas_in22 = new e.h.a.m.b_2();
    static e.h.a.m.a_2 bas_in23 = new e.h.a.m.a_2();
    static e.h.a.m.c_2 bas_in24 = new e.h.a.m.c_2();
    static e.h.a.m.d_2 bas_in25 = new e.h.a.m.d_2();
    static e.h.a.m.e_2 bas_in26 = new e.h.a.m.e_2();
    static e.h.a.j_2 bas_in27 = new e.h.a.j_2();
    static e.h.a.b_2 bas_in28 = new e.h.a.e.a_2();
    static e.h.a.n.c_2 bas_in29 = new e.h.a.n.c_2();

    /**
     * Mutates the shared static objects rather than per-dialog copies, so the values 400 and 200
     * are reapplied on every list-dialog call and hold for any other user of these fields.
     */
    public static void setAnimDurations() {
        bas_in.b(400);
        bas_in28.b(200);
    }

    public static void showListDialog(Activity activity, String title, final String[] items, final NormalStringInterface listener) {
        setAnimDurations();
        final e.h.b.f.a_2 dialog = new e.h.b.f.a_2(activity, items, null);
        // The c(...) flag is false for both a null and an empty title, so a call with "" or null
        // passes false.
        dialog.b(title).c(!TextUtils.isEmpty(title)).j(14.5f).b(100);
        dialog.a(new e.h.b.d.b_2() {
            @Override
            public void a(AdapterView<?> adapterView, View view, int pos, long l) {
                // The dialog is dismissed before the listener runs, so a listener that opens
                // another dialog does so after this one has closed.
                dialog.dismiss();
                // pos is used directly as an index into the array the dialog was built with, so
                // the adapter positions must match that array one to one.
                String result = items[pos];
                if (listener != null) {
                    listener.click(result);
                }
            }
        });
        // With a null activity nothing is shown and the error is only logged, so the listener can
        // never fire for that call.
        if (activity != null) {
            dialog.show();
        } else {
            Log.e("lihua", "activity is null");
        }
    }


    /**
     * Convenience overload that passes false for the cancelable flag.
     */
    public static void showConfirmDialog(android.support.v7.app.AppCompatActivity activity, String title, String content, String okText, e.h.b.d.a_2 ok, String concelText, e.h.b.d.a_2 concel) {
        showConfirmDialog(activity, title, content, okText, ok, concelText, concel, false);
    }

    public static void showConfirmDialog(android.support.v7.app.AppCompatActivity activity, String title, String content, String okText, final e.h.b.d.a_2 ok, String concelText, final e.h.b.d.a_2 concel, boolean cancelabel) {
        // The ok and cancel callbacks are wrapped so that a null argument just makes that button
        // do nothing beyond what showCustomDialog itself does.
        DialogUtils.showCustomDialog(activity, content, okText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ok != null) {
                    ok.onBtnClick();
                }
            }
        }, concelText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (concel != null) {
                    concel.onBtnClick();
                }
            }
        }, cancelabel);
    }

    /**
     * Same tap-and-dismiss flow as showListDialog, with fixed colours and sizes and the two shared
     * objects from setAnimDurations passed in after their values are set.
     */
    public static void showBottomListDialog(android.support.v7.app.AppCompatActivity activity, String title, final String[] items, final NormalStringInterface listener) {
        setAnimDurations();
        final e.h.b.f.d_2 dialog = new e.h.b.f.d_2(activity, items);
        // Color.parseColor throws IllegalArgumentException on a malformed string; the literals
        // here are valid #rrggbb values.
        dialog.a(title).c(!TextUtils.isEmpty(title))
                .g(16f).f(Color.parseColor("#19c559")).c(Color.parseColor("#f4f4f4")).d(Color.parseColor("#303030")).f(15f)
                .d(6f).c(0.8f)
                .b(bas_in).a(bas_in28);

        dialog.a(new e.h.b.d.b_2() {
            @Override
            public void a(AdapterView<?> adapterView, View view, int pos, long l) {
                dialog.dismiss();
                String result = items[pos];
                if (listener != null) {
                    listener.click(result);
                }
            }
        });

        if (activity != null) {
            dialog.show();
        } else {
            Log.e("lihua", "activity is null");
        }

    }
}
