package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;

/**
 * Cancel button of PreviewMultiPhotoNoteActivity's delete dialog: keeps the photos.
 */
class CancelDeletePhotosListener implements DialogInterface.OnClickListener {
	final PreviewMultiPhotoNoteActivity activity;

	CancelDeletePhotosListener(PreviewMultiPhotoNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
