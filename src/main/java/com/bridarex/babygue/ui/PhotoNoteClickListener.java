/*
 * Opens the photo preview from the note list. It collects type-1 notes, keeps at most 500 of them
 * around the tapped one, and starts PreviewPhotoNoteActivity with that list and the tapped note's
 * position in it.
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

class PhotoNoteClickListener implements View.OnClickListener
{
	final NoteListAdapter adapter;
	final NoteInfo note;
	
	PhotoNoteClickListener(NoteListAdapter adapter, NoteInfo note)
	{
		this.adapter = adapter;
		this.note = note;
	}

	@Override
	public void onClick(View v) {

		ArrayList<NoteInfo> photoNotes = new ArrayList<NoteInfo>();
		int option = -1;
		// Walks the notes from the end, so photoNotes holds them in reverse adapter order.
		for (int i = adapter.notes.size() - 1; i >= 0; i--)
		{
			NoteInfo pNote = adapter.notes.get(i);
			if (Integer.parseInt(pNote.getType()) == 1)
			{
				// 最多保留500个note记录
				if (photoNotes.size() >= 500)
				{
					// 已经覆盖
					if (option == 0 ||
							(option > 0 
							&& option < 250))
					{
						break;
					}
					
					// 删除最前面的一个
					photoNotes.remove(0);
					
					// option cannot be 0 here, because 0 breaks above, so this branch only keeps
					// -1 when the tapped note has not been seen yet.
					if (option > 0)
					{
						option--;
					}
					else
					{
						// not found
						option = -1;
					}
				}
				
				photoNotes.add(pNote);
				
				if (note.equals(pNote))
    			{
					option = photoNotes.size() - 1;
    			}
			}
		}
		
		if (adapter.activityRef != null && adapter.activityRef.get() != null)
		{
			Intent intent = new Intent((Context) adapter.activityRef.get(), PreviewPhotoNoteActivity.class);
			
			Bundle args = new Bundle();
			args.putParcelableArrayList("note_info_list", photoNotes);
			intent.putExtra("note_info_list", args);
			
			intent.putExtra("note_index", option);
			// The list is passed inside a nested Bundle under "note_info_list", and the start
			// index travels separately as "note_index".
			intent.putExtra("current_user", adapter.user);
            ((Activity) adapter.activityRef.get()).startActivity(intent);
		}
	}
	
}
