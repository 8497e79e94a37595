package com.briveto.paigong.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

import com.briveto.paigong.base.CommonResultStrInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Bank card number field that keeps the digits in groups of four separated by spaces, e.g.
 * "6222 0212 3456". After each change the callback gets the groups (at least one, "" when empty).
 */
public class BankCardNumEditText extends EditText {

    private CommonResultStrInterface numChangeCallBack;
    private boolean formatting = false;

    public BankCardNumEditText(Context context) {
        super(context);
        init();
    }

    public BankCardNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BankCardNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // digits plus the separating spaces this view inserts, on the number keyboard
        setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
        setRawInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                formatting = true;
                String text = s.toString();
                int cursor = getSelectionEnd();
                int digitsBeforeCursor = 0;
                for (int i = 0; i < cursor && i < text.length(); i++) {
                    if (Character.isDigit(text.charAt(i))) {
                        digitsBeforeCursor++;
                    }
                }
                String digits = text.replaceAll("\\D", "");
                List<String> groups = new ArrayList<>();
                for (int i = 0; i < digits.length(); i += 4) {
                    groups.add(digits.substring(i, Math.min(i + 4, digits.length())));
                }
                StringBuilder formatted = new StringBuilder();
                for (int i = 0; i < groups.size(); i++) {
                    if (i > 0) {
                        formatted.append(' ');
                    }
                    formatted.append(groups.get(i));
                }
                if (!formatted.toString().equals(text)) {
                    s.replace(0, s.length(), formatted);
                    int position = digitsBeforeCursor + Math.max(0, (digitsBeforeCursor - 1) / 4);
                    setSelection(Math.min(position, s.length()));
                }
                formatting = false;
                if (numChangeCallBack != null) {
                    if (groups.isEmpty()) {
                        groups.add("");
                    }
                    numChangeCallBack.result(groups.toArray(new String[groups.size()]));
                }
            }
        });
    }

    public void setNumChangeCallBack(CommonResultStrInterface callBack) {
        this.numChangeCallBack = callBack;
    }
}
