package com.bridarex.android.bitmapfun.util;

import android.content.Context;

/**
 * The fetcher of the order preview's cover thumbnail.
 */
public class ThumbnailWorker extends ImageFetcher {

	public ThumbnailWorker(Context context, int imageSize) {
		super(context, imageSize);
	}
}
