/*
 * Opens an ImageGuideDialog seeded with the current bgColorIndex and then calls hideKeyboard. The
 * position the dialog confirms comes back through a CreateIdeaNotePickerColorListener, which
 * reaches the activity via this listener's activity field.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

import com.bridarex.babygue.ui.ImageGuideDialog;

class CreateIdeaNotePickerClickListener implements View.OnClickListener {
	final CreateIdeaNoteActivity activity;
	CreateIdeaNotePickerClickListener(CreateIdeaNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		new ImageGuideDialog(activity, activity.bgColorIndex,
				new CreateIdeaNotePickerColorListener(this)).show();

		activity.hideKeyboard();
	}
}
