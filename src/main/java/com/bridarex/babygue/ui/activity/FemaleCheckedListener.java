/*
 * Keeps SettingActivity's female and male radio buttons opposite: checking female unchecks male,
 * and unchecking female checks male.
 */
package com.bridarex.babygue.ui.activity;

import android.widget.CompoundButton;

class FemaleCheckedListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;


	FemaleCheckedListener(SettingActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.maleRadio.setChecked(!isChecked);
	}
}
