package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.HeightWeightCallback;
import com.bridarex.babygue.ui.widget.HeightWeightPicker;

class HeightWeightChangeListener implements HeightWeightCallback {
	final BodydataTypeClickListener parent;
	HeightWeightChangeListener(BodydataTypeClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onHeightWeightConfirmed(HeightWeightPicker tag, float value) {
		// The value is stored before refreshMeasurements runs, so the refresh sees the confirmed value.
		// The picker tag is ignored.
		parent.activity.weight = value;
		parent.activity.refreshMeasurements();
	}
}
