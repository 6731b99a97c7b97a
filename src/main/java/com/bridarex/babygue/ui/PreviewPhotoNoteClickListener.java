/*
 * Opens PreviewPhotoNoteActivity with every note of type 1 from the adapter, the position of the
 * clicked note among them and the adapter's user. It ignores the click when the adapter holds no
 * activity.
 */
package com.bridarex.babygue.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.ui.activity.PreviewPhotoNoteActivity;

import java.util.ArrayList;

class PreviewPhotoNoteClickListener implements View.OnClickListener {
	final NoteListAdapter adapter;
	private final NoteInfo info;
	
	PreviewPhotoNoteClickListener(NoteListAdapter adapter, NoteInfo info) {
		this.adapter = adapter;
		this.info = info;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Walks the notes from last to first, so the list comes out in reverse order. For notes [A
		// type 1, B type 2, C type 1, D type 1] and a click on C, the list is [D, C, A] and index
		// is 1. index stays -1 if no kept note equals the clicked one, and a type that is not a
		// number throws NumberFormatException.
		int index = -1;
		ArrayList<NoteInfo> list = new ArrayList<NoteInfo>();
		for (int i=adapter.notes.size()-1; i >= 0 ; i--) {
			NoteInfo temp = (NoteInfo) adapter.notes.get(i);
			if (Integer.parseInt(temp.getType()) != 1) {
				continue;
			}
			list.add(temp);
			if (info.equals(temp)) {
				index = list.size() - 1;
			}
		}
		if (adapter.activityRef == null || adapter.activityRef.get() == null) {
			return;
		}
		Intent intent = new Intent((Context)adapter.activityRef.get(), PreviewPhotoNoteActivity.class);
        Bundle bundle = new Bundle();
        // The list is wrapped in a Bundle, and that Bundle is stored under the same note_info_list
        // key.
        bundle.putParcelableArrayList("note_info_list", list);
		intent.putExtra("note_info_list", bundle);
		intent.putExtra("note_index", index);
		intent.putExtra("current_user", adapter.user);
		((Activity)adapter.activityRef.get()).startActivity(intent);
	}
}
