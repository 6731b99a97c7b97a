package com.bridarex.babygue.db.dao;

import android.content.Context;

/**
 * Which notes a work uses. DbHelper keeps no such index: a work names its notes inside its own
 * JSON file (relativeNoteId), which WorkNoteChecker reads, so there is no index row to remove when
 * NoteOperations.deleteNote deletes a note.
 */
public class WorkNoteIndex {
	private static WorkNoteIndex instance = null;

	public static WorkNoteIndex getInstance(Context context) {
		if (instance == null) {
			instance = new WorkNoteIndex();
		}
		return instance;
	}

	/** @return the number of index rows removed: 0, as none are stored. */
	public int remove(String workId, String noteId) {
		return 0;
	}
}
