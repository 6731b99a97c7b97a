/*
 * Starts SyncService with the extra action set to 0 when clicked. The adapter's activity must be a
 * MainActivity and serves as the intent's context, while the adapter's context starts the service.
 * Clicks are ignored when no activity is held.
 */
package com.bridarex.babygue.ui;

import android.content.Intent;
import android.view.View;

import com.bridarex.babygue.services.sync.SyncService;
import com.bridarex.babygue.ui.activity.MainActivity;

class SyncClickListener implements View.OnClickListener {
	final NoteListAdapter adapter;
	
	SyncClickListener(NoteListAdapter adapter) {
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
		Intent intent = new Intent((MainActivity)adapter.activityRef.get(),
				SyncService.class);
		intent.putExtra("action", 0);
		adapter.context.startService(intent);
	}
}
