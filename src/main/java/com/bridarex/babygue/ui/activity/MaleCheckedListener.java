/*
 * Mirrors FemaleCheckedListener: a change to the male radio button sets the female one to the
 * opposite state, so the two stay opposite.
 */
package com.bridarex.babygue.ui.activity;

import android.widget.CompoundButton;

class MaleCheckedListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;
	MaleCheckedListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.femaleRadio.setChecked(!isChecked);
	}
}
