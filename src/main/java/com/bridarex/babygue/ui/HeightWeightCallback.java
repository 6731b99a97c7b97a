package com.bridarex.babygue.ui;

import com.bridarex.babygue.ui.widget.HeightWeightPicker;

/**
 * An interface for result call-back.
 * 
 */
public interface HeightWeightCallback
{
	/**
	 * This receives the picker and the combined value (integer part plus a tenths digit), only
	 * when the confirm button is pressed.
	 */
	void onHeightWeightConfirmed(HeightWeightPicker picker, float value);
}
