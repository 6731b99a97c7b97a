/*
 * On click, asks the activity to show its date picker and then to hide the soft keyboard.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class PhotoNoteSaveListener implements View.OnClickListener {

	final CreatePhotoNoteActivity activity;
	
	PhotoNoteSaveListener(CreatePhotoNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showDatePicker();
		activity.hideKeyboard();
	}

}
