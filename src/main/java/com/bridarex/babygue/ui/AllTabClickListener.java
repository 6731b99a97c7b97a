/*
 * Handles a tap on the "all" tab: it turns grouping on in the shared NoteListAdapter, makes this
 * tab's marker the only visible one of the four in the header, and reloads the notes.
 */
package com.bridarex.babygue.ui;

import android.util.Log;
import android.view.View;

import com.bridarex.babygue.R;

class AllTabClickListener implements View.OnClickListener {

	final NoteListAdapter adapter;
	
	AllTabClickListener(NoteListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.groupingEnabled = true;
		Log.d("NoteListAdapter", "全部");

		// INVISIBLE rather than GONE keeps the hidden markers' space, so switching tabs does not
		// shift the header layout.
		adapter.headerView.findViewById(R.id.list_all_tr).setVisibility(View.VISIBLE);
		adapter.headerView.findViewById(R.id.list_photo_tr).setVisibility(View.INVISIBLE);
		adapter.headerView.findViewById(R.id.list_idea_tr).setVisibility(View.INVISIBLE);
		adapter.headerView.findViewById(R.id.list_bodydata_tr).setVisibility(View.INVISIBLE);
		
		// The reload runs after groupingEnabled and the markers are set, so anything it reads
		// already reflects the new tab.
		adapter.reloadNotes();
	}
}
