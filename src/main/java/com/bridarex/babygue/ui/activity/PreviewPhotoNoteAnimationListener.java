/*
 * Hides PreviewPhotoNoteActivity's bottom bar when the animation it listens to ends; start and
 * repeat events are ignored.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;
import android.view.animation.Animation;

class PreviewPhotoNoteAnimationListener implements Animation.AnimationListener {
	final PreviewPhotoNoteActivity activity;

	PreviewPhotoNoteAnimationListener(PreviewPhotoNoteActivity parent) {
		activity = parent;
	}

	public void onAnimationEnd(Animation animation) {
		// GONE also removes the bar from layout.
		activity.bottomBar.setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
