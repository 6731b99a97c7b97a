/*
 * Date picker callback for the photo-note screen that turns the chosen date into a millisecond
 * timestamp on the activity and shows it as a Chinese-style date label.
 */
package com.bridarex.babygue.ui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final CreatePhotoNoteActivity activity;

    DateSetListener(CreatePhotoNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        // Only year, month and day are replaced, so the timestamp keeps the current time of day;
        // the month is zero-based in both the picker and Calendar.
        cal.set(year, monthOfYear, dayOfMonth);
        activity.noteTime = cal.getTimeInMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        String text = sdf.format(new Date(activity.noteTime));
        activity.dateText.setText(text);
    }
}
