/*
 * Dialog button handler that abandons the idea note. It reports RESULT_CANCELED, calls the
 * activity's hideKeyboard and then finishes the activity.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

class CreateIdeaNoteDiscardListener implements DialogInterface.OnClickListener {
	final CreateIdeaNoteActivity activity;
	
	CreateIdeaNoteDiscardListener(CreateIdeaNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.hideKeyboard();
		activity.finish();
	}
}
