/*
 * Shows a numeric keyboard in a title-less dialog pinned to the bottom of the screen, full width
 * and as tall as its content, with nothing dimmed behind it. The caller builds it with
 * newInstance, passes the text view to type into through setInputView, then shows it.
 * onViewCreated hands that view to the keyboard, so it must be set before the dialog's view is
 * created.
 */
package keyboard.dialog;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cloudist.cc.library.view.NumKeyboard;

import keyboard.R;

/**
 * Bottom dialog with a numeric keyboard that types into a given view.
 */
public class KeyboardDialogFragment extends DialogFragment {
    /**
     * Read once in onViewCreated, so assigning it after the dialog is shown does not retarget the
     * keyboard already on screen.
     */
    TextView inputView = null;

    public KeyboardDialogFragment(){

    }

    public static KeyboardDialogFragment newInstance() {
        KeyboardDialogFragment dialogFragment = new KeyboardDialogFragment();
        return dialogFragment;
    }

    public KeyboardDialogFragment setInputView(TextView v){
        this.inputView = v;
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
        // The no-title feature has to be requested before the dialog's content is added, which is
        // why it happens here before inflation; the bottom-push animation style is applied to this
        // dialog's window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.AnimBottomPushWindow;
        View view = inflater.inflate(R.layout.dialog_keyboard, container);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Width -1 and height -2 are the MATCH_PARENT and WRAP_CONTENT layout values. Together
        // with the transparent background and a dim amount of zero, only the keyboard strip is
        // visible over the screen.
        Window window = getDialog().getWindow();
        Point size = new Point();
        // Store dimensions of the screen in `size`
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // Set the width and height of the dialog
        window.setLayout(-1,-2);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setDimAmount(0);
        window.setGravity(Gravity.BOTTOM);
        super.onResume();
    }


    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tapping outside the dialog dismisses it.
        getDialog().setCanceledOnTouchOutside(true);
        NumKeyboard kb = (NumKeyboard) view.findViewById(R.id.keyboardView);
        kb.setTarget(inputView);
    }

}
