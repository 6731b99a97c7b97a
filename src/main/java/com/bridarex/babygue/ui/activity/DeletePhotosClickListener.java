package com.bridarex.babygue.ui.activity;

import android.view.View;

/**
 * Delete button of PreviewMultiPhotoNoteActivity: asks for confirmation when photos are selected.
 */
class DeletePhotosClickListener implements View.OnClickListener {
	final PreviewMultiPhotoNoteActivity activity;

	DeletePhotosClickListener(PreviewMultiPhotoNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.adapter.getSelectedNotes().size() > 0) {
			activity.showDeleteDialog();
		}
	}
}
