/*
 * Forwards any click to PreviewPhotoNoteActivity.refresh and adds no logic of its own.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final PreviewPhotoNoteActivity activity;
	RefreshClickListener(PreviewPhotoNoteActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.refresh();
	}
}
