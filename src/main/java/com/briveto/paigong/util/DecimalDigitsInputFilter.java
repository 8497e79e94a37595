/*
 * Limits how many digits may follow a decimal separator, counting '.' and ',' alike, by checking
 * each edit before an EditText applies it.
 */
package com.briveto.paigong.util;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalDigitsInputFilter implements InputFilter {

    private final int maxDecimalDigits;

    public DecimalDigitsInputFilter(int maxDecimalDigits) {
        this.maxDecimalDigits = maxDecimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int dotPos = -1;
        int len = dest.length();
        for (int i = 0; i < len; i++) {
            char c = dest.charAt(i);
            if (c == '.' || c == ',') {
                dotPos = i;
                break;
            }
        }
        // Returning null keeps the input as typed, and returning "" drops it.
        if (dotPos >= 0) {
            if (source.equals(".") || source.equals(",")) {
                return "";
            }
            if (dend <= dotPos) {
                return null;
            }
            // len - dotPos - 1 digits already follow the separator. With max 2, "1.23" gives 4 - 1
            // = 3 > 2, so a third decimal digit is refused.
            if (len - dotPos > maxDecimalDigits) {
                return "";
            }
        } else {
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // Counts the digits that would follow a new separator: those after it in source
                // plus those after the edit point in dest. With max 2 and dest "123", a "."
                // inserted at 1 gives 0 + 2 and is kept, while one inserted at 0 gives 0 + 3 and
                // is dropped.
                if ((c == '.' || c == ',') && (end - i - 1) + (len - dend) > maxDecimalDigits) {
                    return "";
                }
            }
        }

        return null;

    }


}
