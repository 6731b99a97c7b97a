/*
 * Callback that TimeLimitPicker calls with an accepted booking time in epoch milliseconds.
 */
package com.bridarex.kidsphotography.ui.dialog;

public interface TimeSelectListener {
	public void onTimeSelected(long selectedTime);
}
