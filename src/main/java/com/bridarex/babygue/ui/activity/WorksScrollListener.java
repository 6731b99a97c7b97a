/*
 * Pauses image fetching while the works list flings and resumes it for any other scroll state,
 * when an image fetcher exists; scroll position changes themselves are ignored.
 */
package com.bridarex.babygue.ui.activity;

import android.widget.AbsListView;

class WorksScrollListener implements AbsListView.OnScrollListener {
	
	final MyWorksActivity activity;
	
	WorksScrollListener(MyWorksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.activity.imageFetcher != null) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				this.activity.imageFetcher.setPauseWork(true);
			} else {
				this.activity.imageFetcher.setPauseWork(false);
			}
		}
	}
}
