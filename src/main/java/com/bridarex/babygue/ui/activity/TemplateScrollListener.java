/*
 * Pauses the activity's imageFetcher while the template list is flinging and resumes it in any
 * other scroll state, so image loading waits until fast scrolling ends. Scroll position is
 * ignored.
 */
package com.bridarex.babygue.ui.activity;

import android.widget.AbsListView;

class TemplateScrollListener implements AbsListView.OnScrollListener {
	final SelectTemplateActivity activity;
	
	TemplateScrollListener(SelectTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.imageFetcher != null) {
	        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {  
	        	activity.imageFetcher.setPauseWork(true);  
	        } else {  
	        	activity.imageFetcher.setPauseWork(false);   
	        }
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) { }

}
