package com.bridarex.babygue.ui;

import android.widget.ImageView;

/**
 * Holds one row's thumbnail and check mark for DateNoteThumbnailAdapter.
 */
class NoteViewHolder
{
	final DateNoteThumbnailAdapter adapter;
	
	ImageView thumbnail;
	ImageView checkMark;
	
	NoteViewHolder(DateNoteThumbnailAdapter adapter)
	{
		this.adapter = adapter;
	}
}
