/*
 * On each global layout pass, sets the image worker's output size to the cover view's current size
 * and loads the order's cover into that view.
 */
package com.bridarex.babygue.ui.activity;

import android.view.ViewTreeObserver;

class PreviewOrderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PreviewOrderActivity activity;

	PreviewOrderLayoutListener(PreviewOrderActivity parent) {
		activity = parent;
	}

	public void onGlobalLayout() {
		// Reset the bitmap.
		int outputWidth = activity.coverImage.getWidth();
		int outputHeight = activity.coverImage.getHeight();
		String coverUri = activity.order.getCoverUri();
		// Skipped when no image worker is set, so the cover stays as it was.
		if (activity.imageWorker != null) {
			activity.imageWorker.setImageSize(outputWidth, outputHeight);
			activity.imageWorker.loadImage(coverUri, activity.coverImage);
		}
	}
}
