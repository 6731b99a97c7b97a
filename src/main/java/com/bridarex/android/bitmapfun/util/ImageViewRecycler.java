package com.bridarex.android.bitmapfun.util;

import android.widget.ImageView;

/**
 * Lets go of an ImageView that is going away: its pending load is stopped.
 */
public final class ImageViewRecycler {

	private ImageViewRecycler() {
	}

	public static void recycle(ImageView imageView) {
		if (imageView != null) {
			ImageFetcherBase.cancelWork(imageView);
		}
	}
}
