/*
 * Handles the cancel button of SettingActivity's name-entry dialog. It restores the relationship
 * spinner to the last valid choice, if there is one, and hides the keyboard.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class NameDialogCancelListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;
    private final EditText editText;
    
	NameDialogCancelListener(SettingActivity activity, EditText editText) {
		this.activity = activity;
        this.editText = editText;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.relationshipIndex >= 0) {
			activity.relationshipSpinner.setSelection(activity.relationshipIndex);
		}
		activity.hideKeyboard(editText);
	}
}
