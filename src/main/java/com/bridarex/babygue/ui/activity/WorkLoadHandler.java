/*
 * Receives the loaded work for ProductionPreviewActivity. On success it stores the work, parses
 * it, builds the page adapter and updates the views; a null work shows the load-failed state
 * instead.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.production.WorkLoadCallback;

class WorkLoadHandler implements WorkLoadCallback {
	final ProductionPreviewActivity activity;
	WorkLoadHandler(ProductionPreviewActivity a) {
		activity = a;
	}
	
	@Override
	public void onWorkLoaded(Work w) {
		if (w != null) {
			activity.work = w;
			activity.parseWork();
			activity.initAdapter();
			// The adapter is attached only when initAdapter produced one; updateViews runs either
			// way.
			if (activity.pageAdapter != null)
				activity.pageFlipView.setAdapter(activity.pageAdapter);
			activity.updateViews();
		}
		else {
			activity.showLoadFailed();
		}
	}
}
