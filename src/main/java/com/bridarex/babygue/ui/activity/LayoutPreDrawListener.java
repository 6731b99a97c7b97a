/*
 * Runs once before the order screen's content layout is drawn. It takes the layout's measured
 * width and derives a height that keeps the first introduction figure's aspect ratio. It then
 * resizes the layout to that size. The width and height are stored in selectedCount and
 * pendingCount.
 */
package com.bridarex.babygue.ui.activity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bridarex.babygue.util.BitmapUtils;

class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final NewOrderActivity activity;

	LayoutPreDrawListener(NewOrderActivity parent) {
		activity = parent;
	}

	@Override
	public boolean onPreDraw() {
		activity.selectedCount = activity.contentLayout.getMeasuredWidth();
		if (activity.selectedCount > 0 && activity.list_introductionFigures.size() > 0) {
			int[] imageSize = BitmapUtils.getImageSize(activity.list_introductionFigures.get(0));
			int bitmapWidth = imageSize[0];
			int bitmapHeight = imageSize[1];
			if (bitmapWidth > 0 && bitmapHeight > 0) {
				// For example, width 720 with a 1200 by 800 figure gives 720 * 800 / 1200 = 480;
				// integer division truncates.
				activity.pendingCount = activity.selectedCount * bitmapHeight / bitmapWidth;
			}
		}
		if (activity.selectedCount > 0 && activity.pendingCount > 0) {
			ViewGroup.LayoutParams params = activity.contentLayout.getLayoutParams();
			params.width = activity.selectedCount;
			params.height = activity.pendingCount;
			activity.contentLayout.setLayoutParams(params);
		}
		// Removing the listener keeps the resize from running before every frame.
		activity.contentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
		return true;
	}
}
