/*
 * Copies each new wheel value into the owning NumberPickerDialog's value field, which that
 * dialog's positive button later reports. It accepts only that dialog's own picker; an event from
 * any other picker throws IllegalArgumentException.
 */
package com.bridarex.babygue.ui;

import android.widget.NumberPicker;

class NumberPickerValueListener implements NumberPicker.OnValueChangeListener {
	final NumberPickerDialog dialog;
	
	NumberPickerValueListener(NumberPickerDialog dialog) {
		this.dialog = dialog;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.NumberPicker.OnValueChangeListener#onValueChange(android.widget.NumberPicker, int, int)
	 */
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		if (picker == this.dialog.picker) {
			dialog.value = newVal;
		} else {
			throw new IllegalArgumentException();
		}
	}

}
