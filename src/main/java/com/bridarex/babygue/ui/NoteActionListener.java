/*
 * Callback with no arguments, raised to signal that a note has changed.
 */
package com.bridarex.babygue.ui;

public interface NoteActionListener {
	void onNoteChanged();
}
