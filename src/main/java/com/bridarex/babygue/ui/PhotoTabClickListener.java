/*
 * Handles a tap on the photo tab: it turns grouping off in the shared NoteListAdapter, makes
 * list_photo_tr the only visible header marker, and reloads the notes.
 */
package com.bridarex.babygue.ui;

import android.util.Log;
import android.view.View;

import com.bridarex.babygue.R;

class PhotoTabClickListener implements View.OnClickListener {

	final NoteListAdapter adapter;
	
	PhotoTabClickListener(NoteListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.groupingEnabled = false;
		Log.d("NoteListAdapter", "照片");

		adapter.headerView.findViewById(R.id.list_all_tr).setVisibility(View.INVISIBLE);
		adapter.headerView.findViewById(R.id.list_photo_tr).setVisibility(View.VISIBLE);
		adapter.headerView.findViewById(R.id.list_idea_tr).setVisibility(View.INVISIBLE);
		adapter.headerView.findViewById(R.id.list_bodydata_tr).setVisibility(View.INVISIBLE);
		
		adapter.reloadNotes();
	}
}
