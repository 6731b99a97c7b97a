/*
 * Tracks the chosen relationship in SettingActivity. The last spinner entry opens the name-entry
 * dialog instead of being stored, so relationshipIndex keeps the previous choice for the dialog
 * listeners to restore. Clearing the selection sets it to -1.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class RelationshipSelectedListener implements
	android.widget.AdapterView.OnItemSelectedListener {
	final SettingActivity activity;


	RelationshipSelectedListener(SettingActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		int count = activity.relationshipAdapter.getCount();
		if (position == (count - 1)) {
			activity.showNameEditDialog();
		} else {
			activity.relationshipIndex = position;
		}
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		activity.relationshipIndex = -1;
	}
}
