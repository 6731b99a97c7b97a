/*
 * On a click, opens an ImagePagerDialog over CreateBodydataNoteActivity, seeded with the
 * activity's current emotion and a NestedBodydataColorListener that holds this listener.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

import com.bridarex.babygue.ui.ImagePagerDialog;

class CreateBodydataNoteEmotionClickListener implements View.OnClickListener {
	final CreateBodydataNoteActivity activity;
	
	CreateBodydataNoteEmotionClickListener(CreateBodydataNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ImagePagerDialog dialog = new ImagePagerDialog(
				activity, activity.emotion, new NestedBodydataColorListener(this));
		dialog.show();
	}

}
