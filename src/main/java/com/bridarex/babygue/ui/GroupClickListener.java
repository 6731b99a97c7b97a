/*
 * Starts PreviewMultiPhotoNoteActivity with the clicked group's note and the adapter's user as
 * extras, using the adapter's weak activity reference as the context.
 */
package com.bridarex.babygue.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.ui.activity.PreviewMultiPhotoNoteActivity;

/**
 * Opens the multi-photo preview for a day's photo group card.
 */
class GroupClickListener implements View.OnClickListener
{
	final NoteListAdapter adapter;
	final NoteInfo note;

	GroupClickListener(NoteListAdapter adapter, NoteInfo note)
	{
		this.adapter = adapter;
		this.note = note;
	}

	@Override
	public void onClick(View v) {
		// The click does nothing if the reference was never set or its activity has been
		// collected. Holding the activity weakly keeps this listener from keeping it alive.
		if (adapter.activityRef != null && adapter.activityRef.get() != null)
		{
			Intent intent = new Intent((Context) adapter.activityRef.get(), PreviewMultiPhotoNoteActivity.class);
			intent.putExtra("multi_photo_note_item", note);
			intent.putExtra("current_user", adapter.user);
			((Activity) adapter.activityRef.get()).startActivity(intent);
		}
	}
}
