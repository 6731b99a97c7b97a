/*
 * Waits until the filter list has been laid out, takes its height as the filter icon size, passes
 * that size to the filter adapter, and then stops listening.
 */
package com.bridarex.babygue.ui.activity;

import android.util.Log;
import android.view.ViewTreeObserver;

class FilterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ProductionActivity activity;
	FilterLayoutListener(ProductionActivity a) {
		activity = a;
	}
	
	@Override
	public void onGlobalLayout() {
		Log.d("ProductionActivity", "mListViewGlobalLayoutListener-onGlobalLayout: FilterIconSize=" + activity.filterIconSize);
		// This runs only while an adapter exists and no size is known yet. A height of 0 before
		// layout leaves filterIconSize at 0, so the next layout pass tries again.
		if (activity.filterAdapter != null && activity.filterIconSize <= 0) {
			activity.filterIconSize = activity.filterListView.getHeight();
			if (activity.filterIconSize > 0) {
				Log.d("ProductionActivity", "mFilterIconSize=" + activity.filterIconSize);
				// The listener removed here is the one stored on the activity in
				// listViewGlobalLayoutListener.
				activity.filterListView.getViewTreeObserver().removeGlobalOnLayoutListener(activity.listViewGlobalLayoutListener);
				if (activity.filterAdapter != null)
					activity.filterAdapter.setIconSize(activity.filterIconSize);
			}
		}
	}
}
