/*
 * Pauses the owner's image fetcher while the photo list is flung and resumes it in every other
 * scroll state.
 */
package com.bridarex.babygue.ui;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {

	final SelectPhotoListAdapter adapter;

	ScrollStateListener(final SelectPhotoListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onScroll(final AbsListView view,
			final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		if (adapter.imageFetcher != null) {
			// Pause the fetcher while flinging
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				adapter.imageFetcher.setPauseWork(true);
			} else {
				adapter.imageFetcher.setPauseWork(false);
			}
		}
	}
}
