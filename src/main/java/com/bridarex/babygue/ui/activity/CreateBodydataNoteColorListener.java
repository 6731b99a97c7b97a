/*
 * Applies a background choice on the body-data note screen. It stores the chosen position in the
 * activity's bgColorIndex, maps that position to a drawable resource through getBackgroundResId,
 * and paints noteBackgroundView with it.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.BackgroundSelectListener;

class CreateBodydataNoteColorListener implements BackgroundSelectListener {
	final CreateBodydataNoteActivity activity;
	CreateBodydataNoteColorListener(CreateBodydataNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onColorSelected(int position) {
		activity.bgColorIndex = position;
		final int resId = activity.getBackgroundResId(position);
		activity.noteBackgroundView.setBackgroundResource(resId);
	}
}
