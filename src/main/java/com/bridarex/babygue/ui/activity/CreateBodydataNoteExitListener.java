/*
 * Dialog button handler that leaves the body-data note screen without saving anything, reporting
 * RESULT_CANCELED before finishing the activity.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

class CreateBodydataNoteExitListener implements DialogInterface.OnClickListener {
	final CreateBodydataNoteActivity activity;
	CreateBodydataNoteExitListener(CreateBodydataNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        // The result has to be set before finish so that the launching activity receives it.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
	}
}
