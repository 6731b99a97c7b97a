/*
 * Handles a refresh click on the note list by asking the adapter's activity, which must be a
 * MainActivity, to show its sync prompt with false. It does nothing when the adapter holds no
 * activity.
 */
package com.bridarex.babygue.ui;

import android.view.View;

import com.bridarex.babygue.ui.activity.MainActivity;

class NoteListRefreshClickListener implements View.OnClickListener {
	final NoteListAdapter adapter;
	
	NoteListRefreshClickListener(NoteListAdapter adapter) {
		this.adapter = adapter;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (adapter.activityRef == null || adapter.activityRef.get() == null) {
			return;
		}
		((MainActivity)adapter.activityRef.get()).showSyncPrompt(false);
	}
}
