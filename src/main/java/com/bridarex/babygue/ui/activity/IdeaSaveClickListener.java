/*
 * Click handler that opens the activity's date picker and then hides the soft keyboard.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class IdeaSaveClickListener implements View.OnClickListener {
	
	final CreateIdeaNoteActivity activity;
	
	IdeaSaveClickListener(CreateIdeaNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        activity.showDatePicker();
        activity.hideKeyboard();
	}
}
