/*
 * When the workbook rename dialog in ShowWorkBookActivity is cancelled, this only hides the
 * keyboard opened for its text field and leaves the name unchanged.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class WorkBookRenameCancelListener implements DialogInterface.OnCancelListener {
	final ShowWorkBookActivity activity;
	private final EditText editText;
	

	WorkBookRenameCancelListener(ShowWorkBookActivity activity, EditText editText) {
		this.activity = activity;
        this.editText = editText;
		
	}


	@Override
	public void onCancel(DialogInterface dialog) {
        activity.hideKeyboard(editText);
	}
}
