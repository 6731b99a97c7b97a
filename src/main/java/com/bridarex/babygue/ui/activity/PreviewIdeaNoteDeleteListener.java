/*
 * Deletes the previewed idea note when its dialog button is clicked, if DeleteUtils permits. It
 * sets a sync breakpoint, deletes the note, sends the note broadcast, erases the breakpoint and
 * finishes the activity.
 */
package com.bridarex.babygue.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridarex.babygue.util.DeleteUtils;
import com.bridarex.babygue.util.SyncTools;

class PreviewIdeaNoteDeleteListener implements DialogInterface.OnClickListener {
	final PreviewIdeaNoteActivity activity;

	PreviewIdeaNoteDeleteListener(PreviewIdeaNoteActivity parent) {
		activity = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Check if the creating is allowed.
		boolean allowed = DeleteUtils.checkCreateAllowed(
				activity.getApplicationContext(), 3);
		// If the check fails, nothing is deleted and the activity stays open.
		if (allowed) {
			// Remember the break point.
			SyncTools.setBreakpoint();

			DeleteUtils.deleteNote(activity.getApplicationContext(),
					activity.currentUser.getAccount(), activity.noteInfo.getId());
			// Broadcast the delete.
			Intent intent = new Intent("android.intent.action.babygue.note");
			activity.sendBroadcast(intent);

			SyncTools.eraseBreakpoint();
			activity.finish();
		}
	}
}
