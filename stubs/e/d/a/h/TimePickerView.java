/*
 * Stand-in for Android-PickerView's TimePickerView (its obfuscated name is never written in the code; the
 * builder e.d.a.d.b_2 returns it). l() = show: a DatePickerDialog limited to the range, then, when the
 * type asks for hours or minutes, a 24-hour TimePickerDialog; the chosen moment goes to onTimeSelect.
 */
package e.d.a.h;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

import e.d.a.f.g_2;

public class TimePickerView {

    private final Context context;
    private final g_2 listener;
    private final boolean[] type;
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(Context context, g_2 listener, boolean[] type, Calendar start, Calendar end) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.start = start;
        this.end = end;
    }

    /** show */
    public void l() {
        final Calendar chosen = Calendar.getInstance();
        if (start != null && chosen.before(start)) {
            chosen.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && chosen.after(end)) {
            chosen.setTimeInMillis(end.getTimeInMillis());
        }
        if (!type[5]) {
            chosen.set(Calendar.SECOND, 0);
        }
        chosen.set(Calendar.MILLISECOND, 0);
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                chosen.set(year, month, dayOfMonth);
                if (type[3] || type[4]) {
                    pickTime(chosen);
                } else {
                    listener.a(chosen.getTime(), null);
                }
            }
        }, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
        if (start != null) {
            dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        }
        dialog.show();
    }

    private void pickTime(final Calendar chosen) {
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                chosen.set(Calendar.HOUR_OF_DAY, hourOfDay);
                chosen.set(Calendar.MINUTE, minute);
                listener.a(chosen.getTime(), null);
            }
        }, chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE), true).show();
    }
}
