/*
 * Pauses the activity's image fetcher during a fling and resumes it in every other scroll state.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.widget.AbsListView;

class CamListScrollListener implements AbsListView.OnScrollListener {

	final KPCamListActivity activity;
	
	CamListScrollListener(KPCamListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The null check covers the time before the fetcher exists; idle and touch scrolling both
		// resume work, so images still load while the finger drags.
		if(activity.imageFetcher!=null){
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				activity.imageFetcher.setPauseWork(true);
			} else {
				activity.imageFetcher.setPauseWork(false);
			}
		}
	}
}
