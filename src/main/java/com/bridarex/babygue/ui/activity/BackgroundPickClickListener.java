/*
 * Handles clicks by opening an image pager dialog given the activity's current emotion and a
 * callback that writes the picked index back, then hides the keyboard.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

import com.bridarex.babygue.ui.ImagePagerDialog;

class BackgroundPickClickListener implements View.OnClickListener {

	final CreatePhotoNoteActivity activity;
	
	BackgroundPickClickListener(CreatePhotoNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        ImagePagerDialog dlg = new ImagePagerDialog(activity,
                activity.emotion, new BackgroundPickCallback(this));
        dlg.show();
        activity.hideKeyboard();
	}

}
