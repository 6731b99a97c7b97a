package com.bridarex.babygue.ui;

import com.bridarex.babygue.db.pojo.NoteInfo;

/**
 * Per-row tag recording the view type, the index in notes and the bound note.
 */
public final class NoteListAdapter$ViewHolder {
	public int viewType;
	public int noteListIndex;
	public NoteInfo noteInfo;

	final NoteListAdapter owner;

	public NoteListAdapter$ViewHolder(NoteListAdapter owner) {
		super();
		this.owner = owner;
	}

	public NoteInfo getNoteInfo() {
		return noteInfo;
	}

	public int getNoteListIndex() {
		return noteListIndex;
	}

	public int getViewType() {
		return viewType;
	}

	public void setNoteInfo(NoteInfo noteInfo) {
		this.noteInfo = noteInfo;
	}

	public void setNoteListIndex(int noteListIndex) {
		this.noteListIndex = noteListIndex;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	/**
	 * Equal when the view type, the list index and the notes all match. getNoteInfo() must be
	 * non-null on this holder.
	 */
	@Override
	public boolean equals(Object o) {
		NoteListAdapter$ViewHolder rhs = (NoteListAdapter$ViewHolder) o;

		return rhs != null
				&& getViewType() == rhs.getViewType()
				&& getNoteListIndex() == rhs.getNoteListIndex()
				&& getNoteInfo().equals(rhs.getNoteInfo());
	}
}
