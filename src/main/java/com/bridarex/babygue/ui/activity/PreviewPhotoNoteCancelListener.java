/*
 * Dialog button handler for PreviewPhotoNoteActivity; its onClick does nothing, so the activity
 * stays open.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class PreviewPhotoNoteCancelListener implements DialogInterface.OnClickListener {
	final PreviewPhotoNoteActivity activity;

	PreviewPhotoNoteCancelListener(PreviewPhotoNoteActivity parent) {
		activity = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
