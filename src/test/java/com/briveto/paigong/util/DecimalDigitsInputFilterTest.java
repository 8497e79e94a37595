package com.briveto.paigong.util;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecimalDigitsInputFilterTest {

    private EditText moneyField() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        return field;
    }

    private static void type(EditText field, String keys) {
        for (char c : keys.toCharArray()) {
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
        }
    }

    @Test
    public void moneyKeepsTwoDecimalsAndOneSeparator() {
        EditText field = moneyField();
        type(field, "12.3.456");
        assertEquals("12.34", field.getText().toString());
    }

    @Test
    public void digitsBeforeTheSeparatorStayFree() {
        EditText field = moneyField();
        type(field, "1.25");
        field.getText().insert(0, "90");
        assertEquals("901.25", field.getText().toString());
    }
}
