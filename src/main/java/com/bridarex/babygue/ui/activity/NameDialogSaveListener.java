/*
 * Handles the save button of SettingActivity's name-entry dialog. It adds a typed relationship
 * name to the spinner's adapter, or restores the previous choice when nothing was typed.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class NameDialogSaveListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;
    private final EditText editText;
    
	NameDialogSaveListener(SettingActivity activity, EditText editText) {
		this.activity = activity;
        this.editText = editText;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
        String name = (editText != null) ? editText.getText().toString() : "";

        if ((name == null) || (name.length() == 0)) {
			if (activity.relationshipIndex >= 0) {
				activity.relationshipSpinner.setSelection(activity.relationshipIndex);
			}
        } else {
			int count = activity.relationshipAdapter.getCount();
			// The name goes just before the last entry, which stays last; e.g. with 5 entries it
			// is inserted at 4, and 4 becomes the stored index.
			activity.relationshipAdapter.insert(name, count - 1);
			activity.relationshipIndex = count - 1;
        }
        activity.hideKeyboard(editText);
	}
}
