/*
 * Handles a dialog cancel, such as the back key, the same way as the cancel button: reselects
 * relationshipIndex when it is zero or more, then hides the keyboard.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class NameDialogDismissListener implements DialogInterface.OnCancelListener {
	final SettingActivity activity;
    private final EditText editText;
    
	NameDialogDismissListener(SettingActivity activity, EditText editText) {
		this.activity = activity;
        this.editText = editText;
	}


	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.relationshipIndex >= 0) {
			activity.relationshipSpinner.setSelection(activity.relationshipIndex);
		}
		activity.hideKeyboard(editText);
	}
}
