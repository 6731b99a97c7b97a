/*
 * Waits until ProductionActivity's photos layout has a nonzero size, records that size, and stops
 * listening. It then has the production measure that area, resizes the page container to the
 * resulting page size, shows the current page, and refreshes the photos.
 */
package com.bridarex.babygue.ui.activity;

import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class PhotosLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ProductionActivity activity;
	PhotosLayoutListener(ProductionActivity a) {
		activity = a;
	}
	
	@Override
	public void onGlobalLayout() {
		Log.d("ProductionActivity", "mPhotosGlobalLayoutListener-onGlobalLayout: width=" + activity.photosWidth + " Height=" + activity.photosHeight);
		// A zero width or height means layout has not happened yet; the listener stays registered
		// and retries on the next layout pass.
		if (activity.photosWidth <= 0 || activity.photosHeight <= 0) {
			activity.photosWidth = activity.photosLayout.getWidth();
			activity.photosHeight = activity.photosLayout.getHeight();
			if (activity.photosWidth > 0 && activity.photosHeight > 0) {
				Log.d("ProductionActivity", "photosLayout width=" + activity.photosWidth + " Height=" + activity.photosHeight);
				activity.photosLayout.getViewTreeObserver().removeGlobalOnLayoutListener(activity.photosGlobalLayoutListener);
				// Without a production, the size is still recorded and the listener removed, but
				// no page is sized or shown.
				if (activity.production != null) {
					activity.production.measure(activity.photosWidth, activity.photosHeight);
					ViewGroup.LayoutParams fLayout = activity.pageContainer.getLayoutParams();
					fLayout.width = activity.production.getPageWidth();
					fLayout.height = activity.production.getPageHeight();
					activity.pageContainer.setLayoutParams(fLayout);
					// showPage and refreshPhotos run only after the container has taken its new
					// size.
					activity.showPage(activity.currentPage);
					activity.refreshPhotos();
				}
			}
		}
	}
}
