/*
 * Copies the new value of the birthday dialog's year, month or day picker into the matching field.
 */
package com.bridarex.babygue.ui;

import android.widget.NumberPicker;

class PickerValueListener implements NumberPicker.OnValueChangeListener {

	final BabyAgeDialog dialog;

	PickerValueListener(final BabyAgeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChange(final NumberPicker picker, final int oldVal,
			final int newVal) {
		// Pickers are matched by identity; a picker that does not belong to this dialog throws
		// IllegalArgumentException.
		if (picker == dialog.yearPicker) {
			dialog.year = newVal;
		} else if (picker == dialog.monthPicker) {
			dialog.month = newVal;
		} else if (picker == dialog.dayPicker) {
			dialog.day = newVal;
		} else {
			throw new IllegalArgumentException();

		}
	}
}
