/*
 * Pager adapter for the order screen's introduction images, using one prebuilt view per page from
 * the activity's introViews list. Views are added to and removed from the pager as it asks. A
 * page's image is loaded only when that page becomes the primary item. The load size is the
 * figure's own size, or the content size measured by LayoutPreDrawListener once that is known.
 */
package com.bridarex.babygue.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bridarex.android.bitmapfun.ui.RecyclingImageView;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.util.BitmapUtils;

class IntroPagerAdapter extends PagerAdapter {
	final NewOrderActivity activity;
	/**
	 * Last page whose image load was started; it starts at -1 so the first setPrimaryItem call
	 * always loads.
	 */
	int currentPosition = -1;

	public IntroPagerAdapter(NewOrderActivity parent) {
		activity = parent;
	}

	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(activity.introViews.get(position));
	}

	public int getCount() {
		return activity.introViews == null ? 0 : activity.introViews.size();
	}

	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(activity.introViews.get(position), 0);
		return activity.introViews.get(position);
	}

	public boolean isViewFromObject(View container, Object object) {
		return container == object;
	}

	public void setPrimaryItem(View container, int position, Object object) {
		if (position < 0 || position >= getCount())
			return;
		// ViewPager calls setPrimaryItem repeatedly for the same page, so this check keeps the
		// image from being reloaded each time.
		if (position == currentPosition)
			return;
		currentPosition = position;

		// Re-set the bitmap size and load the bitmap according to the size.
		String figureName = activity.list_introductionFigures.get(position);
		int[] imageSize = BitmapUtils.getImageSize(figureName);
		int reqWidth = imageSize[0];
		int reqHeight = imageSize[1];
		// Once both measured values are positive they replace the figure size, for example 720 by
		// 480 instead of the figure's pixels.
		if (activity.selectedCount > 0 && activity.pendingCount > 0) {
			reqWidth = activity.selectedCount;
			reqHeight = activity.pendingCount;
		}
		if (activity.imageFetcher != null) {
			ImageData addImageData = new ImageData(figureName, reqWidth,
					reqHeight, activity.placeholderBitmap);
			activity.imageFetcher.loadImage(addImageData,
					(RecyclingImageView) activity.introViews.get(position));
		}
	}
}
