/*
 * Click handler that opens the tag selection screen for the current user's account, started for a
 * result with request code 1 so the photo-note activity can recognise the reply.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.view.View;

class OpenTagSelectListener implements View.OnClickListener {

	final CreatePhotoNoteActivity activity;

	OpenTagSelectListener(CreatePhotoNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SelectTagActivity.class);
		intent.putExtra("account", activity.user.getAccount());
		activity.startActivityForResult(intent, 1);
	}

}
