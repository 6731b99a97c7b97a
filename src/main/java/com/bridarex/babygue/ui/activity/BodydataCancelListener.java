/*
 * Dialog button handler that ends the note-creation screen and reports a cancelled result to
 * whichever screen started it.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

class BodydataCancelListener implements DialogInterface.OnClickListener {
	
	final CreateBodydataNoteActivity activity;
	
	BodydataCancelListener(CreateBodydataNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        // The result is set before finish() so the caller receives RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
	}
}
