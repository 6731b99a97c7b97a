/*
 * Opens ImageDetailActivity for the photo on the note screen, passing the path of the activity's
 * photoUri under the image_url extra.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.view.View;

class CreatePhotoNoteImageClickListener implements View.OnClickListener {
	final CreatePhotoNoteActivity activity;
	CreatePhotoNoteImageClickListener(CreatePhotoNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ImageDetailActivity.class);
        // getPath keeps only the path component of the Uri, dropping the scheme and authority.
        // photoUri must be set before this view can be clicked.
        intent.putExtra("image_url", activity.photoUri.getPath());
        activity.startActivity(intent);
	}
}
