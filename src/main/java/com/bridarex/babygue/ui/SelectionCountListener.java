/*
 * Receives the new selection size; NoteItemClickListener calls it after each multi-select tap.
 */
package com.bridarex.babygue.ui;

public interface SelectionCountListener {
	public void onSelectionCountChanged(int selectedCount);
}
