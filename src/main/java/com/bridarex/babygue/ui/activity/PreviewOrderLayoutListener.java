package com.bridarex.babygue.ui.activity;

import android.view.ViewTreeObserver;

class PreviewOrderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PreviewOrderActivity activity;

	PreviewOrderLayoutListener(PreviewOrderActivity parent) {
		activity = parent;
	}

	public void onGlobalLayout() {
		// Reset the bitmap.
		int outputWidth = activity.thumbImage.getWidth();
		int outputHeight = activity.thumbImage.getHeight();
		String coverUri = activity.order.getCoverUri();
		if (activity.imageFetcher != null) {
			activity.imageFetcher.setImageSize(outputWidth, outputHeight);
			activity.imageFetcher.loadImage(coverUri, activity.thumbImage);
		}
	}
}
