/*
 * Dialog button handler for the idea-note screen whose click takes no action, leaving the activity
 * as it was.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class IgnoreClickListener implements DialogInterface.OnClickListener {

	final CreateIdeaNoteActivity activity;

	IgnoreClickListener(CreateIdeaNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
