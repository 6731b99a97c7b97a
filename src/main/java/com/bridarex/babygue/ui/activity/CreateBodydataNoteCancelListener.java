/*
 * Dialog button handler for the body-data note screen. It keeps a reference to the activity but
 * does nothing when clicked, so the click changes no note state.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class CreateBodydataNoteCancelListener implements DialogInterface.OnClickListener {
	final CreateBodydataNoteActivity activity;
	CreateBodydataNoteCancelListener(CreateBodydataNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
