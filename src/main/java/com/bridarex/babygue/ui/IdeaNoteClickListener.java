/*
 * Opens the preview of a single idea note by starting PreviewIdeaNoteActivity from the adapter's
 * activity, with the note under "noteInfo" and the adapter's user under "current_user".
 */
package com.bridarex.babygue.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.ui.activity.PreviewIdeaNoteActivity;

class IdeaNoteClickListener implements View.OnClickListener
{
	final NoteListAdapter adapter;
	final NoteInfo note;
	
	IdeaNoteClickListener(NoteListAdapter adapter, NoteInfo note)
	{
		this.adapter = adapter;
		this.note = note;
	}

	@Override
	public void onClick(View v) {
		// Does nothing when the adapter has no activity reference or the referenced activity is
		// gone.
		if (adapter.activityRef != null && adapter.activityRef.get() != null)
		{
			Intent intent = new Intent((Context) adapter.activityRef.get(), PreviewIdeaNoteActivity.class);
			intent.putExtra("noteInfo", note);
			intent.putExtra("current_user", adapter.user);
            ((Activity) adapter.activityRef.get()).startActivity(intent);
		}
	}
}
