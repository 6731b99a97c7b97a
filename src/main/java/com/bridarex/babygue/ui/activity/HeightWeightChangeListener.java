package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.HeightWeightCallback;
import com.bridarex.babygue.ui.widget.HeightWeightPicker;

class HeightWeightChangeListener implements HeightWeightCallback {
	final BodyDataFragment parent;
	HeightWeightChangeListener(BodyDataFragment parent) {
		this.parent = parent;
	}
	
	@Override
	public void onHeightWeightConfirmed(HeightWeightPicker tag, float value) {
		// The value is stored before updateBodyData runs, so the update sees the confirmed value.
		// The picker tag is ignored.
		parent.activity.bodyValue = value;
		parent.activity.updateBodyData();
	}
}
