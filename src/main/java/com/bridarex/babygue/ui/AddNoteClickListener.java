/*
 * Click handler that, when the adapter's activity reference is still live, casts it to
 * MainActivity and calls showSyncPrompt(true).
 */
package com.bridarex.babygue.ui;

import android.view.View;

import com.bridarex.babygue.ui.activity.MainActivity;

class AddNoteClickListener implements View.OnClickListener {
	final NoteListAdapter adapter;

	AddNoteClickListener(NoteListAdapter parent) {
		adapter = parent;
	}

	@Override
	public void onClick(View view) {
		// If the weak reference was never set or the activity has been collected, the click does
		// nothing.
		if (adapter.activityRef != null && adapter.activityRef.get() != null) {
			MainActivity mainActivity = (MainActivity) adapter.activityRef.get();
			mainActivity.showSyncPrompt(true);
		}
	}
}
