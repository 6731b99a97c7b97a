/*
 * Receives the tag a user picks from the tag list.
 */
package com.bridarex.babygue.ui;

public interface TagSelectListener {
	void onTagSelected(String tag);
}
