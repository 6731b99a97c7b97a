/*
 * Starts the slideshow by making the day count and background image visible, then restarting the
 * animation.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class SlideStartRunnable implements Runnable {
	final PhotoSlideActivity activity;

	SlideStartRunnable(PhotoSlideActivity parent) {
		activity = parent;
	}

	public void run() {
		activity.dayCountView.setVisibility(View.VISIBLE);
		activity.backgroundImage.setVisibility(View.VISIBLE);
		activity.restartAnimation();
	}
}
