/*
 * Opens ShareActivity for the note at noteIndex, passing the current user's account and the
 * NoteInfo as intent extras.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.view.View;

import com.bridarex.babygue.db.pojo.NoteInfo;

class ShareNoteClickListener implements View.OnClickListener {
	final PreviewPhotoNoteActivity activity;
	ShareNoteClickListener(PreviewPhotoNoteActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		Intent share = new Intent(activity, ShareActivity.class);
		share.putExtra("account", activity.currentUser.getAccount());
		// The NoteInfo is put directly into the intent, so its class must be Serializable or
		// Parcelable.
		share.putExtra("note", (NoteInfo) activity.noteInfos.get(activity.noteIndex));
		activity.startActivity(share);
	}
}
