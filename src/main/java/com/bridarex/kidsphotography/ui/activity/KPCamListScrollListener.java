/*
 * Pauses the activity's image fetcher while the photographer list is flung and resumes it in every
 * other scroll state. This keeps image decoding from competing with fast scrolling.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.widget.AbsListView;

/**
 * 相机师列表滑动回调。
 * 
 */
final class KPCamListScrollListener implements AbsListView.OnScrollListener {
	final KPCamListActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity KPCamListActivity。
	 */
	KPCamListScrollListener(KPCamListActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.imageFetcher != null) {
			// 快速滑动时暂停图片加载
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				activity.imageFetcher.setPauseWork(true);
			} else {
				// Both the idle state and touch scrolling resume loading, so images still appear
				// during a slow drag.
				activity.imageFetcher.setPauseWork(false);
			}
		}
        return;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	// Per-frame scroll positions are not needed here.
    	return;
    }
}
