/*
 * Hides PreviewPhotoNoteActivity's bottom bar only when its animation ends, so the bar stays
 * visible for the whole animation.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final PreviewPhotoNoteActivity activity;
	HideAnimationListener(PreviewPhotoNoteActivity a) {
		activity = a;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.bottomBar.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
}
