/*
 * Finishes the picture viewer when its close button is clicked.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.view.View;

class PictureCloseListener implements View.OnClickListener {

	final KPShowPicture activity;

	PictureCloseListener(KPShowPicture activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
