/*
 * A dialog for choosing an age as years, months and days through three NumberPickers, whose values
 * show as labels such as "出生", "3岁", "5个月" or "2天". Each picker reports changes to
 * BirthdayValueListener. The OK button passes the year, month and day fields to the
 * DatePickListener. Those fields are also written to and read back from the dialog's saved state.
 */
package com.bridarex.babygue.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.bridarex.babygue.R;

public class BirthdayPickerDialog extends AlertDialog implements
		DialogInterface.OnClickListener {

	NumberPicker yearPicker = null;
	NumberPicker monthPicker = null;
	NumberPicker dayPicker = null;
	

	/**
	 * These values go to the listener on OK and are saved under the keys "year", "month" and
	 * "date".
	 */
	int year = 0;
	int month = 0;
	int day = 0;
	private DatePickListener listener = null;
	
	/**
	 * The whole dialog is built here. OK and Cancel both route to this object's onClick, the
	 * birthday_picker layout supplies the pickers, and the labels are set last, once every range
	 * is known.
	 */
	public BirthdayPickerDialog(Context context, int theme, DatePickListener ls) {
		super(context, theme);

		listener = ls;
		
		Context ct = getContext();

		
		setButton(DialogInterface.BUTTON_POSITIVE, ct.getText(R.string.str_ok), this);
		setButton(DialogInterface.BUTTON_NEGATIVE, ct.getText(R.string.str_cancel), this);
		
		setIcon(0);

		LayoutInflater dialogInflater = (LayoutInflater) ct.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
		
		View view = dialogInflater.inflate(R.layout.birthday_picker, null);
		setView(view);

		NumberPicker.OnValueChangeListener vcListener = new BirthdayValueListener(this);
		
		// value picker
		yearPicker = (NumberPicker)view.findViewById(R.id.year_picker);
		yearPicker.setMinValue(0);
		// Years run from 0 to 120; refreshValueLabels labels 0 as "出生" instead of as an age.
		yearPicker.setMaxValue(120);
		yearPicker.setOnLongPressUpdateInterval(100);
		yearPicker.setOnValueChangedListener(vcListener);
		
		monthPicker = (NumberPicker)view.findViewById(R.id.month_picker);
		monthPicker.setMinValue(0);
		// Months run from 0 to 11 and days from 0 to 30, each starting at zero.
		monthPicker.setMaxValue(11);
		monthPicker.setOnLongPressUpdateInterval(100);
		monthPicker.setOnValueChangedListener(vcListener);
		
		dayPicker = (NumberPicker)view.findViewById(R.id.date_picker);
		dayPicker.setMinValue(0);
		dayPicker.setMaxValue(30);
		dayPicker.setOnLongPressUpdateInterval(100);
		dayPicker.setOnValueChangedListener(vcListener);
		
		refreshValueLabels();
	}

	public BirthdayPickerDialog(Context context, DatePickListener ls) {
		this(context, 0, ls);
	}

    /**
     * Replaces each picker's numbers with text, one label for each value from min to max. For
     * example, a year range of 0..2 gives "出生", "1岁", "2岁". It is called again after every range
     * change so the labels match the new range.
     */
    private void refreshValueLabels()
	{
		int minV = yearPicker.getMinValue(), maxV = yearPicker.getMaxValue();
		String []values = new String[maxV-minV+1];
		
		for (int i = 0; i <= maxV - minV; i++)
		{
			int v = minV+i;
			values[i] = (v == 0) ? "出生" : (v + "岁");
		}
		yearPicker.setDisplayedValues(values);
		
		minV = monthPicker.getMinValue();
		maxV = monthPicker.getMaxValue();
		values = new String[maxV-minV+1];
		
		for (int i = 0; i <= maxV - minV; i++)
		{
			values[i] = (minV+i) + "个月";
		}
		monthPicker.setDisplayedValues(values);

		minV = dayPicker.getMinValue();
		maxV = dayPicker.getMaxValue();
		values = new String[maxV-minV+1];
		
		for (int i = 0; i <= maxV - minV; i++)
		{
			values[i] = (minV+i) + "天";
		}
		dayPicker.setDisplayedValues(values);
	}
	
	/**
	 * Caps the pickers at a given age. The year cap always applies, the month cap only when
	 * maxYear is 0, and the day cap only when both maxYear and maxMonth are 0; in other cases any
	 * month or day can still occur in an earlier year. For example, setMaxDate(0, 2, 10) limits
	 * years to 0, months to 0..2 and days to 0..10.
	 */
	public void setMaxDate(int maxYear, int maxMonth, int maxDate)
	{
		yearPicker.setMaxValue(maxYear);
		if (maxYear == 0)
		{
			monthPicker.setMaxValue(maxMonth);
		}
		if (maxYear == 0 && maxMonth == 0)
		{
			dayPicker.setMaxValue(maxDate);
		}
		
		refreshValueLabels();
	}

	/**
	 * Only the positive button reports a value; Cancel just closes the dialog through
	 * AlertDialog's default button handling.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
        	if (listener != null)
        		listener.onDatePicked(year, month, day);
			break;
		}
	}

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The day is read from "date", the key that onSaveInstanceState writes. The pickers are
        // then moved to the restored values.
        year = savedInstanceState.getInt("year");
        month = savedInstanceState.getInt("month");
        day = savedInstanceState.getInt("date");
        
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        dayPicker.setValue(day);

    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt("year", year);
        state.putInt("month", month);
        state.putInt("date", day);
        return state;
    }

	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
