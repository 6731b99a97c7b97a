/*
 * Stops the fragment's image fetcher from working while its list is flung and lets it work in
 * every other scroll state. When the fragment has no fetcher, such as when it had no data, it does
 * nothing.
 */
package com.bridarex.kidsphotography.ui.photographer;

import android.widget.AbsListView;

class PhotographerScrollListener implements AbsListView.OnScrollListener {
	
	final PhotographerFragment owner;
	PhotographerScrollListener(PhotographerFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(owner.imageFetcher != null) {
			// Pause fetcher to ensure smoother list scrolling when flinging
			if (scrollState == SCROLL_STATE_FLING) {
				owner.imageFetcher.setPauseWork(true);
			} else {
				owner.imageFetcher.setPauseWork(false);
			}
		}
	}
}
