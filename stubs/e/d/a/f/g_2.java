/*
 * Stand-in for Android-PickerView's OnTimeSelectListener under its obfuscated name
 * (e.d.a.f.g_2 = com.bigkoo.pickerview.listener.OnTimeSelectListener): a(Date, View) = onTimeSelect.
 */
package e.d.a.f;

import android.view.View;

import java.util.Date;

public interface g_2 {

    void a(Date date, View v);
}
