/*
 * Shows an age picker with separate year, month and day wheels in an alert dialog, and passes the
 * year, month and day fields to the OnRangeChangedListener when the positive button is pressed.
 * The constructor inflates the layout, sets each wheel's range and installs one
 * PickerValueListener, built with this dialog, on all three wheels. updateDisplayedValues must run
 * whenever a wheel's range changes, so that the labels line up with the values. The three fields
 * survive dialog recreation through the save and restore overrides.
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

public class BabyAgeDialog extends AlertDialog
						implements DialogInterface.OnClickListener {
	NumberPicker yearPicker = null;
	NumberPicker monthPicker = null;
	NumberPicker dayPicker = null;
    /**
     * These are the values onClick reports, and onRestoreInstanceState writes them back into the
     * wheels.
     */
    int year = 0;
    int month = 0;
    int day = 0;
    private OnRangeChangedListener listener = null;
    
    /**
     * Theme 0 lets AlertDialog use the default dialog theme of the context.
     */
    public BabyAgeDialog(Context context, OnRangeChangedListener listener) {
		this(context, 0, listener);
	}

	public BabyAgeDialog(Context context, int theme, OnRangeChangedListener listener) {
        super(context, theme);
        this.listener = listener;
        Context con = this.getContext();
        // Both buttons route to onClick below, where only the positive one produces a result.
        this.setButton(BUTTON_POSITIVE, con.getText(R.string.dialog_btn_sure), this);
        this.setButton(BUTTON_NEGATIVE, con.getText(R.string.dialog_btn_cancel), this);
        setIcon(0);
        
        
        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View titleView = inflater.inflate(R.layout.dialog_baby_age, null);
        setView(titleView);
        
		// One listener instance, built with this dialog, is shared by all three wheels.
		PickerValueListener valueListener = new PickerValueListener(this);
		yearPicker = (NumberPicker) titleView.findViewById(R.id.picker_year);
		// The ranges are years 0–120, months 0–11 and days 0–30. Holding a step button changes the
		// value every 100 ms.
		yearPicker.setMinValue(0);
		yearPicker.setMaxValue(120);
		yearPicker.setOnLongPressUpdateInterval(100);
		yearPicker.setOnValueChangedListener(valueListener);
		monthPicker = (NumberPicker) titleView.findViewById(R.id.picker_month);
		monthPicker.setMinValue(0);
		monthPicker.setMaxValue(11);
		monthPicker.setOnLongPressUpdateInterval(100);
		monthPicker.setOnValueChangedListener(valueListener);
		dayPicker = (NumberPicker) titleView.findViewById(R.id.picker_day);
		dayPicker.setMinValue(0);
		dayPicker.setMaxValue(30);
		dayPicker.setOnLongPressUpdateInterval(100);
		dayPicker.setOnValueChangedListener(valueListener);
		// Labels are installed after the ranges are set, so the arrays match the final bounds.
		updateDisplayedValues();
    }

    /**
     * Builds one label for each value from a wheel's current min to its max and installs the list,
     * where index i labels value min+i. The initial year range 0–120 gives 121 labels: the first
     * is 出生 and each of the rest is the number with 岁, so 3 gives 3岁. Months get the 个月 suffix and
     * days the 天 suffix.
     */
    private void updateDisplayedValues() {
    	int min = yearPicker.getMinValue();
    	int max = yearPicker.getMaxValue();
    	String[] texts = new String[max-min + 1];
    	for (int i=0; i<=max-min; i++) {
    		int value = min + i;
    		String str;
    		if (value == 0) {
    			str = "出生";
    		} else {
    			str = String.valueOf(value);
    			str += "岁";
    		}
    		texts[i] = str;
    	}
    	yearPicker.setDisplayedValues(texts);
    	
    	min = monthPicker.getMinValue();
    	max = monthPicker.getMaxValue();
    	texts = new String[max-min + 1];
    	for (int i=0; i<=max-min; i++) {
    		int value = min + i;
    		String text = String.valueOf(value);
    		text += "个月";
    		texts[i] = text;
    	}
    	monthPicker.setDisplayedValues(texts);
    	min = dayPicker.getMinValue();
    	max = dayPicker.getMaxValue();
    	texts = new String[max-min + 1];
    	for (int i=0; i<=max-min; i++) {
    		int value = min + i;
    		String text = String.valueOf(value);
    		text += "天";
    		texts[i] = text;
    	}
    	dayPicker.setDisplayedValues(texts);
    }

    /**
     * The month cap changes only when the year cap is 0, and the day cap only when both the year
     * and month caps are 0. For example, setMaxValues(2, 3, 4) just sets the year cap to 2, while
     * setMaxValues(0, 0, 12) leaves years 0–0, months 0–0 and days 0–12. The labels are rebuilt
     * afterwards to match the new ranges.
     */
    public void setMaxValues(int year, int month, int day) {
    	yearPicker.setMaxValue(year);
    	if (year == 0) {
    		monthPicker.setMaxValue(month);
    	}
    	if (year == 0 && month == 0) {
    		dayPicker.setMaxValue(day);
    	}
    	updateDisplayedValues();
    }
    
	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		// Only the positive button reports anything, and it does nothing when no listener was
		// given.
		case DialogInterface.BUTTON_POSITIVE:
			if (listener != null) {
				listener.onRangeChanged(year, month, day);
			}
			break;
		}
	}
	
	
	/* (non-Javadoc)
	 * @see android.app.Dialog#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The day is stored under the key date, so save and restore must keep using the same keys.
		// NumberPicker.setValue does not fire the change listener, which is why the fields are
		// assigned directly as well.
		year = savedInstanceState.getInt("year");
		month = savedInstanceState.getInt("month");
		day = savedInstanceState.getInt("date");
		yearPicker.setValue(year);
		monthPicker.setValue(month);
		dayPicker.setValue(day);
    }

	/* (non-Javadoc)
	 * @see android.app.Dialog#onSaveInstanceState()
	 */
	@Override
	public Bundle onSaveInstanceState() {
		Bundle state = super.onSaveInstanceState();
		state.putInt("year", year);
		state.putInt("month", month);
		state.putInt("date", day);
		return state;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
