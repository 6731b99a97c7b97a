/*
 * Copies each picker's new value into the matching field of the dialog, so the dialog's year,
 * month and day track the pickers.
 */
package com.bridarex.babygue.ui;

import android.widget.NumberPicker;

/**
 * Value listener of BirthdayPickerDialog's three pickers (PickerValueListener does the same for
 * BabyAgeDialog).
 */
class BirthdayValueListener implements NumberPicker.OnValueChangeListener {
	final BirthdayPickerDialog dialog;

	BirthdayValueListener(BirthdayPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Pickers are matched by identity, and a picker that is none of the three is ignored.
		if (picker == dialog.yearPicker) {
			dialog.year = newVal;
		} else if (picker == dialog.monthPicker) {
			dialog.month = newVal;
		} else if (picker == dialog.dayPicker) {
			dialog.day = newVal;
		}
	}
}
