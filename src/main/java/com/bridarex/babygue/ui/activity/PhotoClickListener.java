/*
 * Click handler that opens the image detail screen for the photo being composed, passing the path
 * of the activity's photo URI as the image_url extra.
 */
package com.bridarex.babygue.ui.activity;

import android.content.Intent;
import android.view.View;

class PhotoClickListener implements View.OnClickListener {

	final CreatePhotoNoteActivity activity;

	PhotoClickListener(CreatePhotoNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ImageDetailActivity.class);
		intent.putExtra("image_url", activity.photoUri.getPath());
		activity.startActivity(intent);
	}

}
