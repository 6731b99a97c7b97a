/*
 * Applies a background choice on the idea note screen. It stores the chosen position in
 * bgColorIndex, looks up the matching drawable through getBackgroundResId, and sets it on
 * noteBackgroundView.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.BackgroundSelectListener;

class CreateIdeaNoteColorCallback implements BackgroundSelectListener {
	final CreateIdeaNoteActivity activity;
	CreateIdeaNoteColorCallback(CreateIdeaNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onColorSelected(int position) {
		activity.bgColorIndex = position;
		final int resId = activity.getBackgroundResId(position);
		activity.noteBackgroundView.setBackgroundResource(resId);
	}
}
