/*
 * Pauses image loading on the template style list while it flings and resumes it on any other
 * scroll state. It does this by calling setPauseWork on the activity's imageFetcher when one
 * exists.
 */
package com.bridarex.babygue.ui.activity;

import android.widget.AbsListView;

class TemplateStyleScrollListener implements AbsListView.OnScrollListener {
	final TemplateStyleActivity activity;
	TemplateStyleScrollListener(TemplateStyleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.imageFetcher != null) {
			// Touch scrolling and idle both resume work; only a fling pauses it, so rows passed at
			// speed are not loaded.
			if (scrollState == SCROLL_STATE_FLING) {
				activity.imageFetcher.setPauseWork(true);
			} else {
				activity.imageFetcher
						.setPauseWork(false);
			}
		}
	}
}
