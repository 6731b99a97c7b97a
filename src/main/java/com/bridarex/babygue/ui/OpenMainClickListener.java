/*
 * On click, asks the adapter's activity to show its sync prompt with true. The cast requires that
 * activity to be a MainActivity.
 */
package com.bridarex.babygue.ui;

import android.view.View;

import com.bridarex.babygue.ui.activity.MainActivity;

class OpenMainClickListener implements View.OnClickListener
{
	final NoteListAdapter adapter;
	
	OpenMainClickListener(NoteListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.activityRef != null && adapter.activityRef.get() != null)
		{
			((MainActivity)adapter.activityRef.get()).showSyncPrompt(true);
		}
	}
}
