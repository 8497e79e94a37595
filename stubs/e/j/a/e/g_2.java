/*
 * Stand-in for Kongzue DialogV3's TipDialog (e.j.a.e.g_2): a small dark box with a mark and a
 * message that closes itself after 1.5 s. One tip or wait dialog (h_2) shows at a time, and the
 * static v() (dismiss) closes whichever is on screen.
 */
package e.j.a.e;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import e.j.a.c.c_2;
import e.j.a.d.a_2;

public class g_2 extends a_2 {

    /** TYPE */
    public enum m {
        SUCCESS, WARNING, ERROR
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static g_2 current;
    private c_2 dismissListener;

    /** show(context, message, type) */
    public static g_2 a(Context context, String message, m type) {
        TextView mark = new TextView(context);
        mark.setText(type == m.SUCCESS ? "✓" : type == m.WARNING ? "!" : "✕");
        mark.setTextColor(Color.WHITE);
        mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        mark.setGravity(Gravity.CENTER);
        final g_2 tip = new g_2();
        tip.open(context, message, mark, true);
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                tip.doDismiss();
            }
        }, 1500);
        return tip;
    }

    /** setOnDismissListener(OnDismissListener) */
    public g_2 a(c_2 listener) {
        dismissListener = listener;
        return this;
    }

    /** dismiss(): closes the tip or wait dialog on screen */
    public static void v() {
        if (current != null) {
            current.doDismiss();
        }
    }

    protected void open(Context context, String message, View mark, boolean cancelable) {
        v();
        if (!canShow(context)) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (20 * density);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(10 * density);
        box.setBackground(background);
        box.addView(mark);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, (int) (10 * density), 0, 0);
        box.addView(text);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (current == g_2.this) {
                    current = null;
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        current = this;
        dialog.show();
    }
}
