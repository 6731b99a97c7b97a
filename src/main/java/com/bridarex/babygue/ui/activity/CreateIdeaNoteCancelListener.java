/*
 * Dialog button handler for the idea note screen. It holds the activity but does nothing when
 * clicked, so the note stays as it is.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class CreateIdeaNoteCancelListener implements DialogInterface.OnClickListener {
	final CreateIdeaNoteActivity activity;
	CreateIdeaNoteCancelListener(CreateIdeaNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
