/*
 * Deletes the note that PreviewPhotoNoteActivity is showing once the delete dialog is confirmed,
 * broadcasts a note-change intent, and closes the activity with RESULT_OK. All of these steps run
 * only when NoteOperations.canCreateNote allows it for the application context with argument 3.
 */
package com.bridarex.babygue.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.util.NoteOperations;
import com.bridarex.babygue.util.SyncTools;

class DeleteCurrentNoteConfirmListener implements DialogInterface.OnClickListener {
	final PreviewPhotoNoteActivity activity;
	DeleteCurrentNoteConfirmListener(PreviewPhotoNoteActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		if (NoteOperations.canCreateNote(activity.getApplicationContext(), 3)) {
			// The breakpoint is set before the delete and erased after the broadcast, so it
			// brackets the whole change.
			SyncTools.setBreakpoint();
			// The note deleted is the one at currentPosition in noteInfos.
			NoteInfo note = (NoteInfo)activity.noteInfos.get(activity.currentPosition);
			NoteOperations.deleteNote(activity.getApplicationContext(), activity.currentUser.getAccount(), note.getId());
			Intent sync = new Intent("android.intent.action.babygue.note");
			activity.sendBroadcast(sync);
			SyncTools.eraseBreakpoint();
			// RESULT_OK is set only after the delete and broadcast have run; when the check fails,
			// the activity stays open and no result is set.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
