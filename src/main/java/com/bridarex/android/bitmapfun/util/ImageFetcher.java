package com.bridarex.android.bitmapfun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A fetcher for one kind of picture: loads paths or urls at one size with one loading bitmap.
 */
public class ImageFetcher extends ImageFetcherBase {

	private int imageWidth;
	private int imageHeight;
	private Bitmap loadingBitmap = null;

	public ImageFetcher(Context context, int imageSize) {
		super(context);
		setImageSize(imageSize);
	}

	public void setImageSize(int size) {
		setImageSize(size, size);
	}

	public void setImageSize(int width, int height) {
		imageWidth = width;
		imageHeight = height;
	}

	public void setLoadingImage(Bitmap bitmap) {
		loadingBitmap = bitmap;
	}

	public void setPauseOnScroll(boolean pause) {
		setPauseWork(pause);
	}

	public void loadImage(String uri, ImageView imageView) {
		loadImage(new ImageData(uri, imageWidth, imageHeight, loadingBitmap), imageView);
	}
}
