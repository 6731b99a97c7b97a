/*
 * Handles a tap on a thumbnail in DateNoteThumbnailAdapter. In multi-select mode the tap toggles
 * the note in the adapter's selectedNotes, shows or hides the row's check mark, and reports the
 * new count to the selection listener. Otherwise it opens PreviewPhotoNoteActivity over all type-1
 * notes, starting at the tapped note, and asks for a result with request code 16.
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

// 处理点击事件或者选择状态
		class NoteItemClickListener implements View.OnClickListener
		{
			final DateNoteThumbnailAdapter adapter;
			final NoteInfo note;
			final NoteViewHolder holder;
			
			NoteItemClickListener(DateNoteThumbnailAdapter adapter, NoteInfo note, 
					NoteViewHolder holder)
			{
				this.adapter = adapter;
				this.note = note;
				this.holder = holder;
			}

			@Override
			public void onClick(View v) {
				if (adapter.multiSelect)
				{
					// When add reports that the note is already present, the else branch removes
					// it instead, so a single call toggles the selection.
					if (adapter.selectedNotes.add(note))
					{
						holder.checkMark.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.checkMark.setVisibility(View.GONE);
						
						// remove from set
						adapter.selectedNotes.remove(note);
					}

					// listener
					if (adapter.selectionListener != null)
						adapter.selectionListener.onSelectionCountChanged(adapter.selectedNotes.size());
				}
				else
				{
					ArrayList<NoteInfo> photoNotes = new ArrayList<NoteInfo>();
					int option = -1;
					// Keeps type-1 notes in adapter order and sets option to the tapped note's
					// index in that sublist. For example, with types 2, 1, 1 and the last note
					// tapped, option is 1. If the tapped note is not type 1, option stays -1.
					for (int i = 0; i < adapter.notes.size(); i++)
					{
						NoteInfo pNote = adapter.notes.get(i);
						if (Integer.parseInt(pNote.getType()) == 1)
						{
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
	        			// The list is placed in a nested Bundle, and that Bundle is put in the
	        			// intent under the same "note_info_list" key.
	        			args.putParcelableArrayList("note_info_list", photoNotes);
	        			intent.putExtra("note_info_list", args);
	        			
	        			intent.putExtra("note_index", option);
	        			// This adapter keeps its user in currentUser; NoteListAdapter's listeners
	        			// read user.
	        			intent.putExtra("current_user", adapter.currentUser);
	                    ((Activity) adapter.activityRef.get()).startActivityForResult(intent, 16);
        			}
				}
			}
		}
