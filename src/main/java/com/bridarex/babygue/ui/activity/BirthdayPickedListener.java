/*
 * Receives the date picked in a DatePickerDialog and stores it in SettingActivity.birthday as
 * epoch milliseconds at local midnight. It also shows the date in birthdayView, formatted with the
 * birthday_format string resource.
 */
package com.bridarex.babygue.ui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.bridarex.babygue.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class BirthdayPickedListener implements DatePickerDialog.OnDateSetListener {
	final SettingActivity activity;


	BirthdayPickedListener(SettingActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                activity.getResources().getString(R.string.birthday_format), Locale.CHINA);
        Calendar _calendar = Calendar.getInstance();
        // The picker's month is zero-based, as Calendar expects. Hours, minutes, seconds and, on
        // the next line, milliseconds are zeroed, so equal dates store equal values.
        _calendar.set(year, month, day, 0, 0, 0);
        _calendar.set(Calendar.MILLISECOND, 0);
        
        String birth = dateFormat.format(_calendar.getTime());
        activity.birthday = _calendar.getTimeInMillis();
        activity.birthdayView.setText(birth);
	}
}
