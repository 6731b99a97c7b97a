/*
 * Waits for the page layout to get a non-zero width and height, then records both and removes
 * activity.firstLayoutListener. It passes the size to the production helper, sizes the overlay to
 * the helper's page view size, shows the start page and updates the page info.
 */
package com.bridarex.babygue.ui.activity;

import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class ProductionPhotosLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ProductionActivity activity;

	ProductionPhotosLayoutListener(ProductionActivity activity) {
		this.activity = activity;
	}
	public void onGlobalLayout() {
		Log.d("ProductionActivity",
				"mPhotosGlobalLayoutListener-onGlobalLayout: width="
						+ activity.viewWidth + " Height="
						+ activity.viewHeight);
		// Works only until both sizes are known; if either is still 0, the listener stays
		// registered and tries again on the next layout pass.
		if (activity.viewWidth <= 0 || activity.viewHeight <= 0) {
			activity.viewWidth = activity.pageLayout.getWidth();
			activity.viewHeight = activity.pageLayout.getHeight();
			if (activity.viewWidth > 0 && activity.viewHeight > 0) {
				Log.d("ProductionActivity", "photosLayout width="
						+ activity.viewWidth + " Height="
						+ activity.viewHeight);
				activity.pageLayout.getViewTreeObserver()
						.removeGlobalOnLayoutListener(activity.firstLayoutListener);

				// Without a helper, the size is still stored and the listener removed, but no page
				// is shown from here.
				if (activity.productionHelper != null) {
					// Reset the caching size.
					activity.productionHelper.setViewSize(activity.viewWidth, activity.viewHeight);

					// Set up the overlay layout size.
					ViewGroup.LayoutParams params = activity.overlayLayout.getLayoutParams();
					params.width = activity.productionHelper.getPageViewWidth();
					params.height = activity.productionHelper.getPageViewHeight();
					activity.overlayLayout.setLayoutParams(params);

					activity.showPage(activity.startIndex);
					activity.updatePageInfo();
				}
			}
		}
	}
}
