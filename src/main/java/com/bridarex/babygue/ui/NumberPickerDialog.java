/*
 * Lets the user pick a whole number from 0 to 1000 in an alert dialog and hands it to a
 * NumberSelectListener when the positive button is pressed. A NumberPickerValueListener copies
 * each wheel change into the value field, and onClick reports that field. The field also survives
 * dialog recreation through the save and restore overrides.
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

public class NumberPickerDialog extends AlertDialog
						implements DialogInterface.OnClickListener {
	NumberPicker picker = null;
    /**
     * This is the number reported on confirm. It starts at 0 unless a default within range is
     * given.
     */
    int value = 0;
    private NumberSelectListener listener = null;
    
    public NumberPickerDialog(Context context, int default_num, NumberSelectListener listener) {
		this(context, 0, default_num, listener);
	}

	public NumberPickerDialog(Context context, int theme, int default_num, NumberSelectListener listener) {
        super(context, theme);
        this.listener = listener;
        Context con = this.getContext();
        this.setButton(BUTTON_POSITIVE, con.getText(R.string.dialog_btn_sure), this);
        this.setButton(BUTTON_NEGATIVE, con.getText(R.string.dialog_btn_cancel), this);
        setIcon(0);
        
        
        LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View titleView = inflater.inflate(R.layout.dialog_number_picker, null);
        setView(titleView);
        
		NumberPickerValueListener valueListener = new NumberPickerValueListener(this);
		picker = (NumberPicker) titleView.findViewById(R.id.picker_for_number);
		// The range is 0–1000, and holding a step button moves the value every 100 ms.
		picker.setMinValue(0);
		picker.setMaxValue(1000);
		picker.setOnLongPressUpdateInterval(100);
		picker.setOnValueChangedListener(valueListener);
		
		// Labels are installed before the default is applied. A default outside 0–1000, such as
		// 1500 or -1, is ignored, so both the wheel and value stay at 0.
		setupPicker();
		if (default_num >= picker.getMinValue() && default_num <= picker.getMaxValue()) {
			// setValue does not fire the change listener, so value is set here as well.
			picker.setValue(default_num);
			value = default_num;
		}
    }

    /**
     * Builds 1001 labels, "0" to "1000", one per value, where index i stands for min+i.
     */
    private void setupPicker() {
    	int min = picker.getMinValue();
    	int max = picker.getMaxValue();
    	String[] texts = new String[max-min + 1];
    	for (int i=0; i<=max-min; i++) {
    		int value = min + i;
    		String str;
    		str = String.valueOf(value);
    		texts[i] = str;
    	}
    	picker.setDisplayedValues(texts);
    }

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case DialogInterface.BUTTON_POSITIVE:
			if (listener != null) {
				listener.onNumberSelected(value);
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
		// Reads the same num key that onSaveInstanceState writes. Because setValue does not notify
		// the listener, the field is assigned here directly.
		value = savedInstanceState.getInt("num");
		picker.setValue(value);
    }

	/* (non-Javadoc)
	 * @see android.app.Dialog#onSaveInstanceState()
	 */
	@Override
	public Bundle onSaveInstanceState() {
		Bundle state = super.onSaveInstanceState();
		state.putInt("num", value);
		return state;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
