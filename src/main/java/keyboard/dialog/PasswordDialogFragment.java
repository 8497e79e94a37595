/*
 * Shows a password field and a numeric keyboard in a title-less dialog at the bottom of the
 * screen; the keyboard types into the field. Every change to the field's text is passed whole to a
 * PasswordListener. The caller builds the dialog with newInstance, may chain setListener, then
 * shows it. Unlike the keyboard-only dialog, it never sets a dim amount, so the window keeps its
 * own dim setting behind the dialog.
 */
package keyboard.dialog;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cloudist.cc.library.view.NumKeyboard;
import cloudist.cc.library.view.PasswordInputView;

import keyboard.PasswordListener;
import keyboard.R;

/**
 * Bottom dialog with a password input driven by a numeric keyboard.
 */
public class PasswordDialogFragment extends DialogFragment {
    /**
     * May stay null, in which case text changes are dropped. Because it is read on every change, a
     * listener set after the dialog is shown still receives the changes that follow.
     */
    PasswordListener listener = null;

    public PasswordDialogFragment(){

    }

    public static PasswordDialogFragment newInstance() {
        PasswordDialogFragment dialogFragment = new PasswordDialogFragment();
        return dialogFragment;
    }

    public PasswordDialogFragment setListener(PasswordListener listener){
        this.listener = listener;
        return this;
    }
    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @android.support.annotation.Nullable ViewGroup container,
                             @android.support.annotation.Nullable Bundle savedInstanceState) {
        // The title request must come before content is added. The window also gets the same
        // bottom-push animation as the keyboard dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.AnimBottomPushWindow;
        View view = inflater.inflate(R.layout.dialog_input_password, container);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Fills the screen width, wraps its height to the content and sits on the bottom edge with
        // a transparent background.
        Window window = getDialog().getWindow();
        Point size = new Point();
        // Store dimensions of the screen in `size`
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // Set the width and height of the dialog
        window.setLayout(-1,-2);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        super.onResume();
    }


    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(true);
        NumKeyboard kb = (NumKeyboard) view.findViewById(R.id.keyboardView);
        PasswordInputView input = (PasswordInputView) view.findViewById(R.id.passwordInputView);
        // The keyboard only writes into the password field; the listener is fed by the field's own
        // text watcher, not by the keyboard.
        kb.setTarget(input);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener receives the field's complete current text, not the edited part. If
                // the field holds 12 and a 3 is added, the listener gets "123".
                if (listener == null) return;
                listener.onPasswordChanged(s.toString());
            }
        });
    }

}
