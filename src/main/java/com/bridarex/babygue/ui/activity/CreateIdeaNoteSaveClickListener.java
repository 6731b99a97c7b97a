/*
 * Save button handler that asks the idea note activity to save the note and then hides the
 * keyboard through hideKeyboard.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class CreateIdeaNoteSaveClickListener implements View.OnClickListener {
	final CreateIdeaNoteActivity activity;
	CreateIdeaNoteSaveClickListener(CreateIdeaNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.saveNote();
		activity.hideKeyboard();
	}
}
