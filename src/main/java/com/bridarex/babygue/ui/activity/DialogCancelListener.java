/*
 * Handles a dialog button by doing nothing, so the click only triggers whatever the dialog itself
 * does by default.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class DialogCancelListener implements android.content.DialogInterface.OnClickListener {
	
	final MyWorksActivity activity;
	
	DialogCancelListener(MyWorksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Do nothing.
	}
}
