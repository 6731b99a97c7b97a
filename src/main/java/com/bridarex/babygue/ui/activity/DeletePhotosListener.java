/*
 * Deletes the selected photo notes one at a time, then sends one broadcast and reloads the adapter
 * so the grid drops the deleted items.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.util.NoteOperations;

/**
 * Confirms the delete in PreviewMultiPhotoNoteActivity: deletes the selected photo notes, tells
 * the timeline and reloads the grid.
 */
class DeletePhotosListener implements DialogInterface.OnClickListener {
	final PreviewMultiPhotoNoteActivity activity;

	DeletePhotosListener(PreviewMultiPhotoNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// When canCreateNote(..., 3) is false, nothing is deleted, no broadcast is sent and the
		// grid is not reloaded.
		if (!NoteOperations.canCreateNote(activity.getApplicationContext(), 3)) {
			return;
		}
		for (NoteInfo note : activity.adapter.getSelectedNotes()) {
			NoteOperations.deleteNote(activity.getApplicationContext(),
					activity.currentUser.getAccount(), note.getId());
		}
		// A single broadcast covers the whole batch, however many notes were deleted.
		activity.sendBroadcast(new Intent("android.intent.action.babygue.note"));
		activity.adapter.reload();
	}
}
