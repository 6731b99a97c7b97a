/*
 * Forwards any click to CreateBodydataNoteActivity.submit and adds no logic of its own; the
 * clicked view is ignored.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class CreateBodydataNoteSubmitClickListener implements android.view.View.OnClickListener {
	final CreateBodydataNoteActivity activity;
	CreateBodydataNoteSubmitClickListener(CreateBodydataNoteActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.submit();
	}
}
