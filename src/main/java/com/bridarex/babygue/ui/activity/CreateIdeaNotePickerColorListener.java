/*
 * Callback for the background picker dialog. It reaches the activity through the owning click
 * listener, stores the confirmed position as bgColorIndex, and repaints noteBackgroundView with
 * the resource from getBackgroundResId.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.ui.PositionListener;

class CreateIdeaNotePickerColorListener implements PositionListener {
	final CreateIdeaNotePickerClickListener owner;
	CreateIdeaNotePickerColorListener(CreateIdeaNotePickerClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPositionConfirmed(int position) {
		owner.activity.bgColorIndex = position;
		final int resId = owner.activity.getBackgroundResId(position);
		owner.activity.noteBackgroundView.setBackgroundResource(resId);
	}
}
