/*
 * Pauses the fragment's image fetcher while the grid flings and resumes it on any other scroll
 * state, so thumbnails load only when scrolling slows.
 */
package com.landaren.multiimagechooser;

import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {

	final ImageChooserFragment fragment;
	
	GridScrollListener(ImageChooserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The fetcher may be absent, in which case scroll changes are ignored.
		if (null != fragment.imageFetcher) {
			// 快速滑动时暂停加载图片
			if (scrollState == SCROLL_STATE_FLING) {  
				fragment.imageFetcher.setPauseWork(true);
            } else {  
            	fragment.imageFetcher.setPauseWork(false);
            } 
		}
	}
}
