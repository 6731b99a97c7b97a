/*
 * Tag-count handler that disables the photo-note tag button once two or more tags are counted and
 * re-enables it when the count falls below two.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.TagCountListener;

class TagChangeListener implements TagCountListener {

	final CreatePhotoNoteActivity activity;

	TagChangeListener(CreatePhotoNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCountChanged(int count) {
		if (count >= 2) {
			activity.tagButton.setEnabled(false);
		} else {
			activity.tagButton.setEnabled(true);
		}

	}

}
