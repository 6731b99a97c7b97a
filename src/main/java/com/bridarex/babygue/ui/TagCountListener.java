/*
 * Told the new tag count each time ImageChooserView adds or removes a tag.
 */
package com.bridarex.babygue.ui;

public interface TagCountListener {
	void onCountChanged(int count);
}
