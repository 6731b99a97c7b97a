/*
 * Turns the date chosen in a date dialog into the photo note's timestamp and shows it, formatted
 * for Locale.CHINA, in the activity's date label.
 */
package com.bridarex.babygue.ui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class NoteDateSetListener implements DatePickerDialog.OnDateSetListener {

	final CreatePhotoNoteActivity activity;
	
	NoteDateSetListener(CreatePhotoNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year,
			int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // Only year, month and day change, so the current time of day is kept; monthOfYear is
        // zero-based, with 0 meaning January, as Calendar expects.
        c.set(year, monthOfYear, dayOfMonth);
        activity.noteTime = c.getTimeInMillis();

        String dateString = new SimpleDateFormat("yyyy年MM月dd日", 
        		Locale.CHINA).format(new Date(activity.noteTime));
        activity.dateText.setText(dateString);
	}

}
