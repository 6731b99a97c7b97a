package com.bridarex.kidsphotography.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bridarex.babygue.R;

import java.util.Calendar;

/**
 * The booking-time picker of the order form: TimeLimitPicker, opened on the time already chosen.
 */
public class BookingTimeDialog extends TimeLimitPicker {

	public BookingTimeDialog(Activity activity) {
		super(activity);
	}

	/**
	 * Opens the picker for target; currentTs (0 = none chosen yet) presets date and hour.
	 */
	public AlertDialog showDialog(TextView target, String workTime, long currentTs, TimeSelectedListener listener) {
		AlertDialog dialog = showPicker(target, workTime, listener);
		if (currentTs > 0) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(currentTs);
			((DatePicker) dialog.findViewById(R.id.datePicker2)).updateDate(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			((TimePicker) dialog.findViewById(R.id.timePicker2)).setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		}
		return dialog;
	}
}
