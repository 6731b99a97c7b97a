/*
 * Dialog button handler that hides the soft keyboard attached to the name input field it was
 * given.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class WorkBookTextDialogListener implements DialogInterface.OnClickListener {
	
	final ShowWorkBookActivity activity;
	
	// user input
    private final EditText editText;
	
	WorkBookTextDialogListener(ShowWorkBookActivity activity,
			EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.hideKeyboard(editText);
	}
}
