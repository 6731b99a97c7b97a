/*
 * Deletes the currently indexed photo note when its dialog button is clicked, if DeleteUtils
 * allows it. Between setting and erasing a sync breakpoint it deletes the note and sends the note
 * broadcast, then finishes the activity.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.util.DeleteUtils;
import com.bridarex.babygue.util.SyncTools;

class PreviewPhotoNoteDeleteListener implements DialogInterface.OnClickListener {
	final PreviewPhotoNoteActivity activity;

	PreviewPhotoNoteDeleteListener(PreviewPhotoNoteActivity parent) {
		activity = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Check if the creating is allowed.
		boolean allowed = DeleteUtils.checkCreateAllowed(
				activity.getApplicationContext(), 3);
		if (allowed) {
			// Remember the break point.
			SyncTools.setBreakpoint();

			// Delete the note info.
			NoteInfo noteInfo = (NoteInfo) activity.noteInfos.get(activity.noteIndex);
			DeleteUtils.deleteNote(activity.getApplicationContext(),
					activity.currentUser.getAccount(), noteInfo.getId());
			// Broadcast the delete.
			Intent intent = new Intent("android.intent.action.babygue.note");
			activity.sendBroadcast(intent);

			SyncTools.eraseBreakpoint();
			activity.finish();
		}
	}
}
