/*
 * Dialog button handler for the photo-note screen whose click takes no action, so the current
 * edits stay untouched.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class KeepEditingListener implements DialogInterface.OnClickListener {

	final CreatePhotoNoteActivity activity;

	KeepEditingListener(CreatePhotoNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
