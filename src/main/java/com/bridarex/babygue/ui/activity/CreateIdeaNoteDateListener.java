/*
 * Receives the date picked in a date dialog for an idea note. It stores the date in the activity's
 * time field as epoch milliseconds and shows it in dateText, formatted as year, month and day with
 * Chinese unit characters.
 */
package com.bridarex.babygue.ui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class CreateIdeaNoteDateListener implements DatePickerDialog.OnDateSetListener {
	final CreateIdeaNoteActivity activity;
	
	CreateIdeaNoteDateListener(CreateIdeaNoteActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
        // Only the year, month and day are replaced on a calendar taken at the current moment, so
        // the stored time keeps the current time of day. monthOfYear is zero-based, as Calendar
        // expects.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(year, monthOfYear, dayOfMonth);
        activity.time = calendar1.getTimeInMillis();
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        String dateStr = sdf.format(new Date(activity.time));
        // Update the displayed date.
        activity.dateText.setText(dateStr);
	}
}
