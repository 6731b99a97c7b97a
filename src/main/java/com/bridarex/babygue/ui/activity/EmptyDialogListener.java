/*
 * Dialog click listener whose handler is empty, so the button takes no action of its own on
 * PreviewPhotoNoteActivity.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
	final PreviewPhotoNoteActivity activity;
	EmptyDialogListener(PreviewPhotoNoteActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
