/*
 * Opens PreviewIdeaNoteActivity for the clicked note. The note goes in as the noteInfo extra and
 * the adapter's user as current_user. Nothing happens when the adapter holds no activity.
 */
package com.bridarex.babygue.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.ui.activity.PreviewIdeaNoteActivity;

class PreviewIdeaNoteClickListener implements View.OnClickListener {
	final NoteListAdapter adapter;
	private final NoteInfo info;
	
	PreviewIdeaNoteClickListener(NoteListAdapter adapter, NoteInfo info) {
		this.adapter = adapter;
		this.info = info;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (adapter.activityRef == null || adapter.activityRef.get() == null) {
			return;
		}
		// The held activity serves both as the intent's context and as the one that starts the
		// preview.
		Intent intent = new Intent((Context)adapter.activityRef.get(), PreviewIdeaNoteActivity.class);
		intent.putExtra("noteInfo", info);
		intent.putExtra("current_user", adapter.user);
		((Activity)adapter.activityRef.get()).startActivity(intent);
	}
}
