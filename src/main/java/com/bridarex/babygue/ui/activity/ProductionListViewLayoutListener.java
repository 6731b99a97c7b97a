/*
 * Waits for the filter list to be laid out with a real height. It stores that height in
 * filterIndex, removes activity.filterLayoutListener and sets the filter adapter's item size to
 * the height.
 */
package com.bridarex.babygue.ui.activity;

import android.util.Log;
import android.view.ViewTreeObserver;

class ProductionListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ProductionActivity activity;

	ProductionListViewLayoutListener(ProductionActivity activity) {
		this.activity = activity;
	}
	public void onGlobalLayout() {
		Log.d("ProductionActivity",
				"mListViewGlobalLayoutListener-onGlobalLayout: FilterIconSize="
						+ activity.filterIndex);
		// Works only while the height is unknown (0 or less); a zero height on an early pass keeps
		// the listener registered for the next pass.
		if (activity.filterAdapter != null && activity.filterIndex <= 0) {
			activity.filterIndex = activity.filterList.getHeight();
			if (activity.filterIndex > 0) {
				Log.d("ProductionActivity", "mFilterIconSize="
						+ activity.filterIndex);
				activity.filterList.getViewTreeObserver()
						.removeGlobalOnLayoutListener(activity.filterLayoutListener);

				if (activity.filterAdapter != null)
					activity.filterAdapter.setItemSize(activity.filterIndex);
			}
		}
	}
}
