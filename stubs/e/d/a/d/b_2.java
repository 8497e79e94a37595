/*
 * Stand-in for Android-PickerView's TimePickerBuilder under its obfuscated name
 * (e.d.a.d.b_2 = com.bigkoo.pickerview.builder.TimePickerBuilder): a(boolean[]) = setType
 * (year, month, day, hours, minutes, seconds), a(Calendar, Calendar) = setRangDate, a() = build.
 */
package e.d.a.d;

import android.content.Context;

import java.util.Calendar;

import e.d.a.f.g_2;
import e.d.a.h.TimePickerView;

public class b_2 {

    private final Context context;
    private final g_2 listener;
    private boolean[] type = {true, true, true, false, false, false};
    private Calendar start;
    private Calendar end;

    public b_2(Context context, g_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    public b_2 a(boolean[] type) {
        this.type = type;
        return this;
    }

    public b_2 a(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public TimePickerView a() {
        return new TimePickerView(context, listener, type, start, end);
    }
}
