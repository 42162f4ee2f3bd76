package com.bratenor.nsc1.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择
 */
public class DateTimePickDialogUtil {
    private final Activity activity;
    private final Calendar calendar = Calendar.getInstance();

    /**
     * initDateTime is the start value in the form "yyyy年MM月dd日 HH:mm"; any other text starts the
     * pickers at the current time.
     */
    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        try {
            calendar.setTime(new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).parse(initDateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the date, then the time. Only when both are set are the texts replaced: dateTv gets
     * "yyyy-MM-dd" and timeTv "HH:mm:ss" with the seconds at 00. Cancelling changes nothing.
     */
    public void dateTimePicKDialog(final TextView dateTv, final TextView timeTv) {
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, 0);
                        dateTv.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime()));
                        timeTv.setText(new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
