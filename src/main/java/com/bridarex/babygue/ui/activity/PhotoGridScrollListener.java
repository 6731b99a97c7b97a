/*
 * Only the scroll state matters, and the scroll positions reported on each frame are ignored.
 */
package com.bridarex.babygue.ui.activity;

import android.widget.AbsListView;

/**
 * Pauses image loading while PreviewMultiPhotoNoteActivity's grid flings.
 */
class PhotoGridScrollListener implements AbsListView.OnScrollListener {
	final PreviewMultiPhotoNoteActivity activity;

	PhotoGridScrollListener(PreviewMultiPhotoNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		if (activity.imageFetcher != null) {
			// Loading pauses during a fling and resumes on any other state, idle or touch scroll,
			// so thumbnails load once the grid slows. With no fetcher, this step is skipped.
			activity.imageFetcher.setPauseWork(state == AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		}
	}
}
