/*
 * Stand-in for Kongzue DialogV3's InputDialog (e.j.a.e.c_2): a title, a message, a text field and an
 * OK button that hands the text to the listener; the dialog closes unless the listener returns true.
 */
package e.j.a.e;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import e.j.a.d.a_2;
import e.j.a.d.d_2;

public class c_2 extends a_2 {

    private EditText input;
    private e.j.a.c.d_2 okListener;

    /** show(context, title, message) */
    public static c_2 a(Context context, String title, String message) {
        return a(context, title, message, "确定");
    }

    /** show(context, title, message, okButton) */
    public static c_2 a(Context context, String title, String message, String okButton) {
        c_2 inputDialog = new c_2();
        inputDialog.input = new EditText(context);
        inputDialog.input.setSingleLine();
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(inputDialog.input)
                .setPositiveButton(TextUtils.isEmpty(okButton) ? "确定" : okButton, null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        final AlertDialog alert = builder.create();
        inputDialog.dialog = alert;
        if (canShow(context)) {
            alert.show();
            inputDialog.hookOk();
        }
        return inputDialog;
    }

    /** setOkButton(String) */
    public c_2 d(String okText) {
        Button ok = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        if (ok != null) {
            ok.setText(okText);
        }
        return this;
    }

    /** setInputInfo(InputInfo) */
    public c_2 a(d_2 info) {
        if (info.getMAX_LENGTH() > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(info.getMAX_LENGTH())});
        }
        if (info.getInputType() != 0) {
            input.setInputType(info.getInputType());
        }
        return this;
    }

    /** setOnOkButtonClickListener(OnInputDialogButtonClickListener) */
    public c_2 d(e.j.a.c.d_2 listener) {
        okListener = listener;
        return this;
    }

    private void hookOk() {
        Button ok = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean keepOpen = okListener != null && okListener.a(c_2.this, v, input.getText().toString());
                if (!keepOpen) {
                    doDismiss();
                }
            }
        });
    }
}
