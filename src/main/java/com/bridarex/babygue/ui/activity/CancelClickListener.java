/*
 * Dialog button handler that leaves the idea-note screen: it reports a cancelled result to the
 * caller, hides the keyboard, then finishes the activity.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final CreateIdeaNoteActivity activity;

	CancelClickListener(CreateIdeaNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.hideKeyboard();
		activity.finish();
	}

}
