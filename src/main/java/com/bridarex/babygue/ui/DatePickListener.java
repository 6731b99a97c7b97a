package com.bridarex.babygue.ui;

/**
 * Receives the age picked in BirthdayPickerDialog as years, months and days since birth.
 * ScrollToDateListener implements it under the name scrollToDate; onDatePicked is the name the
 * dialog calls.
 */
public interface DatePickListener {
	void scrollToDate(int year, int month, int day);

	default void onDatePicked(int year, int month, int day) {
		scrollToDate(year, month, day);
	}
}
