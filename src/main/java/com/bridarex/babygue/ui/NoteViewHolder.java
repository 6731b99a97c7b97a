package com.bridarex.babygue.ui;

import android.widget.ImageView;

/**
 * Holds one row's thumbnail and check mark for NoteListAdapter2.
 */
class NoteViewHolder
{
	final NoteListAdapter2 adapter;
	
	ImageView thumbnail;
	ImageView checkMark;
	
	NoteViewHolder(NoteListAdapter2 adapter)
	{
		this.adapter = adapter;
	}
}
