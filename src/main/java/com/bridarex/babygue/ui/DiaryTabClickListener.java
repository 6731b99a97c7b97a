/*
 * Handles a tap on the diary tab: it makes list_idea_tr the only visible marker of the header's
 * four and reloads the adapter's notes. Like the body-data tab, it leaves groupingEnabled as the
 * previous tab set it.
 */
package com.bridarex.babygue.ui;

import android.util.Log;
import android.view.View;

import com.bridarex.babygue.R;

class DiaryTabClickListener implements View.OnClickListener {

	final NoteListAdapter adapter;
	
	DiaryTabClickListener(NoteListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		Log.d("NoteListAdapter", "日记");

		adapter.headerView.findViewById(R.id.list_all_tr).setVisibility(View.INVISIBLE);
		adapter.headerView.findViewById(R.id.list_photo_tr).setVisibility(View.INVISIBLE);
		adapter.headerView.findViewById(R.id.list_idea_tr).setVisibility(View.VISIBLE);
		adapter.headerView.findViewById(R.id.list_bodydata_tr).setVisibility(View.INVISIBLE);
		
		adapter.reloadNotes();
	}
}
