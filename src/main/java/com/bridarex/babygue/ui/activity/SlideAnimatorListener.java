/*
 * Drives the photo slideshow loop. When an animation starts, the next note's image is preloaded
 * into the background view. When it ends, the index advances, the slide image and age text show
 * that note, and the animation restarts.
 */
package com.bridarex.babygue.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.db.pojo.NoteInfo;

class SlideAnimatorListener extends AnimatorListenerAdapter {
	final PhotoSlideActivity activity;

	SlideAnimatorListener(PhotoSlideActivity parent) {
		activity = parent;
	}

	public void onAnimationEnd(Animator animator) {
		// Wraps to 0 after the last note; for example, with 3 notes index 2 becomes 0.
		activity.currentIndex = activity.currentIndex + 1 < activity.notes.size() ? activity.currentIndex + 1
				: 0;
		NoteInfo noteInfo = (NoteInfo) activity.notes.get(activity.currentIndex);
		ImageData imageData = new ImageData(((NoteInfo) activity.notes.get(activity.currentIndex)).getImageDetail(),
				activity.scaledWidth, activity.scaledHeight, null);
		activity.imageFetcher.loadImage(imageData, activity.slideImage);
		activity.showAgeText(noteInfo);
		activity.restartAnimation();
	}

	public void onAnimationStart(Animator animator) {
		// Uses the same wrap as onAnimationEnd, so the background gets the image the slide view
		// shows next.
		int nextIndex = activity.currentIndex + 1 < activity.notes.size() ? activity.currentIndex + 1
				: 0;
		NoteInfo noteInfo = (NoteInfo) activity.notes.get(nextIndex);
		ImageData imageData = new ImageData(noteInfo.getImageDetail(), activity.scaledWidth, activity.scaledHeight,
				null);
		activity.imageFetcher.loadImage(imageData, activity.backgroundImage);
	}
}
