/*
 * Forwards a value picked on a HeightWeightPicker to the activity reached through the owning click
 * listener, storing it first and then refreshing the shown text.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.OnValuePickedListener;
import com.bridarex.babygue.ui.widget.HeightWeightPicker;

class HeightWeightPickerListener implements OnValuePickedListener {
	
	final CreateBodydataNoteClickListener owner;
	
	HeightWeightPickerListener(CreateBodydataNoteClickListener listener) {
		this.owner = listener;
	}

	@Override
	public void onValuePicked(HeightWeightPicker picker, float height) {
		this.owner.activity.pickedValue = height;
		this.owner.activity.updateValueText();
	}

}
