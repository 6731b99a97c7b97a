/*
 * Closes the picture viewer when its back control is clicked.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.view.View;

class PictureBackListener implements View.OnClickListener {
	
	final KPShowPicture activity;
	
	PictureBackListener(KPShowPicture activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
