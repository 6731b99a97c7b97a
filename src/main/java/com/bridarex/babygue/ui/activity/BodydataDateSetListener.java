/*
 * Date picker callback that stores the picked day as epoch milliseconds on the activity and shows
 * it, formatted, in the date label.
 */
package com.bridarex.babygue.ui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class BodydataDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final CreateBodydataNoteActivity activity;
	
	BodydataDateSetListener(CreateBodydataNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Starting from the current instant keeps today's time of day, and monthOfYear is
		// zero-based just as Calendar expects.
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, monthOfYear, dayOfMonth);
		activity.time = calendar.getTimeInMillis();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
		String dateDesc = df.format(new Date(activity.time));
		activity.dateText.setText(dateDesc);
	}


}
