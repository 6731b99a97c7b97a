/*
 * Shows a HeightWeightPicker in an alert dialog and reports a one-decimal value on confirm. The
 * starting float is split into an integer part and a tenths digit. The title is rebuilt from the
 * picker on each change. On confirm the two parts are joined back as the integer plus the tenths
 * over ten.
 */
package com.bridarex.babygue.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.bridarex.babygue.R;
import com.bridarex.babygue.ui.widget.HeightWeightPicker;
import com.bridarex.babygue.ui.widget.PickerChangeListener;

/**
 * A wrapper class for HeightWeithPicker support showing in a modal dialog and return
 * result value.
 * 
 */
public class HeightWeightDialog extends AlertDialog implements DialogInterface.OnClickListener, PickerChangeListener
{
	private final HeightWeightCallback callback;
	private final HeightWeightPicker picker;
	private int mode = 0;
	
	@SuppressWarnings("deprecation")
	public HeightWeightDialog(Context context, HeightWeightCallback cb,
			int valueMode, float initValue)
	{
		this(context, 0, cb, valueMode, initValue);
	}

	public HeightWeightDialog(Context context, int theme,
			HeightWeightCallback cb, int valueMode, float initValue)
	{
		super(context, theme);
		callback = cb;
		this.mode = valueMode;
		int height = (int) initValue;
		// The picker's "weight" part is the tenths digit: 12.5 gives 12 and 5.
		int weight = ((int)(initValue * 10)) % 10;
		Context ctx = getContext();
		setButton(AlertDialog.BUTTON_POSITIVE, ctx.getText(R.string.dialog_confirm), this);
		setButton(AlertDialog.BUTTON_NEGATIVE, ctx.getText(R.string.btn_cancel), this);
		setIcon(0);
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.height_weight_picker_panel, null);
		setView(view);
		picker = (HeightWeightPicker)view.findViewById(R.id.height_weight_picker);		
		picker.setValues(height, weight, this);
		updateTitle(height, weight);
	}
	
	private void confirmValue()
	{
		if (callback != null)
		{
			picker.clearFocus();
			// For example, parts 12 and 5 give 12.5.
			float value = picker.getmHeight() + picker.getmWeight() / 10f;
			callback.onHeightWeightConfirmed(picker, value);
		}
	}
	
	private void updateTitle(int height, int weight)
	{
		// Reads the picker rather than the arguments, so the title shows what the picker now
		// holds.
		float value = picker.getmHeight() + picker.getmWeight() / 10f;
		String title = "";
		// Mode 0 titles the value as a height in cm, and any other mode as a weight in kg.
		if (mode == 0)
			title = "宝宝的身高为" + value + "cm";
		else
			title = "宝宝的体重为" + value + "kg";
		setTitle(title);
	}

	@Override
	public void onValueChanged(HeightWeightPicker picker, int height, int weight)
	{
		this.picker.setValues(height, weight, this);
		updateTitle(height, weight);
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch(which)
		{
		// Only the positive button reports a value. Cancel reports nothing.
		case AlertDialog.BUTTON_POSITIVE:
			confirmValue();
			break;
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		int height = savedInstanceState.getInt("height");
		int weight = savedInstanceState.getInt("weight");
		picker.setValues(height, weight, this);
	}

	@Override
	public Bundle onSaveInstanceState()
	{
		Bundle state = super.onSaveInstanceState();
		
		// Both parts go under the keys that onRestoreInstanceState reads back into the picker.
		state.putInt("height", picker.getmHeight());
		state.putInt("weight", picker.getmWeight());
		return state;
	}
}
