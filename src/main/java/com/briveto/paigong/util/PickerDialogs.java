/*
 * Wraps the platform date and time pickers and AlertDialog lists, so callers receive a chosen
 * date, time, index or string through small callback interfaces. Also builds the version-update
 * prompt on top of DialogUtils.showCustomDialog. Each method shows its dialog and returns at once,
 * and the result arrives later on the listener. None of these dialogs reports a cancel.
 */
package com.briveto.paigong.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.briveto.paigong.App;
import com.briveto.paigong.entity.VersionEntity;
import com.briveto.paigong.interfaces.DateTimeInterface;
import com.briveto.paigong.interfaces.NormalNumsClickListener;
import com.briveto.paigong.interfaces.NormalStringInterface;

import java.util.Calendar;

public class PickerDialogs {


    /**
     * Opens on today's date, taken from the device calendar.
     */
    public static void showDatePicker(Activity activity, DateTimeInterface listener) {
        final StringBuffer buffer = new StringBuffer();
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(activity,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                buffer.append(year + "-" + (month + 1) + "-" + dayOfMonth);
                if (listener != null) {
                    // month is zero-based as DatePicker gives it, so picking March delivers 2.
                    listener.dateListener(year, month, dayOfMonth);
                }
            }
        }, year, mMonth, mDay);
        dialog.show();
    }

    public static void showTimePicker(Activity activity, DateTimeInterface listener, int hour, int minute, String dialogTitle) {
        final StringBuffer buffer = new StringBuffer();
        // -1 marks an unset value and becomes 0, so an unset pair opens at 00:00 in 24-hour mode.
        if (hour == -1) {
            hour = 0;
        }
        if (minute == -1) {
            minute = 0;
        }
        TimePickerDialog dialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                buffer.append(" " + hourOfDay + ":" + minute);
                if (listener != null) {
                    listener.timeListener(hourOfDay, minute);
                }
            }
        }, hour, minute, true);
        dialog.setTitle(dialogTitle);
        dialog.show();
    }

    public static void showSingleChoiceDialog(Activity activity, String title, String[] options, final NormalNumsClickListener listener) {
        final int[] selectedIndex = { 0 };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        // Item 0 shows as checked, and the index starts at 0 to match it. Pressing 确定
        // without a tap delivers item 0.
        builder.setSingleChoiceItems(options, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedIndex[0] = which;
            }
        });
        // The listener fires only from 确定, so closing the dialog any other way sends nothing.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (selectedIndex[0] != -1) {
                    if (listener != null) {
                        listener.click(selectedIndex[0]);
                    }
                }

            }
        });
        builder.show();
    }

    /**
     * Delivers the tapped item's text, not its index. The dialog is cancelable, so back closes it
     * with no callback.
     */
    public static void showListDialog(Activity activity,String title, String[] data, NormalStringInterface listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setCancelable(true);
        builder.setItems(data, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.click(data[which]);
                }
            }
        });
        builder.show();
    }

    //版本更新
    public static void showUpdateDialog(final AppCompatActivity activity, final VersionEntity text) {
        // shouldUpdate() marks a forced update. It adds the (强制更新) prefix and makes the second
        // button 退出 with exitApp, instead of 知道了 with a null listener that only closes the dialog.
        // The dialog is never cancelable.
        String msg = text.data.shouldUpdate() ? "(强制更新)" : "";
        // Html.fromHtml turns the <p> and <br> markup into line breaks, and "" + converts the
        // Spanned to a plain String, which drops styling. The \r\n in the version text is replaced
        // with <br/> first because HTML collapses raw newlines.
        DialogUtils.showCustomDialog(activity, "" + Html.fromHtml("<p>" + msg + "发现新版本 " + text.data.version_name_android + "<br></p>" + text.data.getVersionText().replace("\r\n", "<br/>")), "更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wrapper closes the dialog before the URL opens, even for a forced update.
                ActivityNavigator.openUrl(activity, text.data.update_url_android);
            }
        }, text.data.shouldUpdate()?"退出":"知道了", text.data.shouldUpdate() ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.getInstance().exitApp();
            }
        }:null, false);
    }
}
