/*
 * When a refresh completes, redraws the works list, skipping the step if the adapter does not
 * exist yet.
 */
package com.bridarex.kidsphotography.ui.activity;

import com.bridarex.babygue.util.OnCompleteListener;

class WorksRefreshListener implements OnCompleteListener {
	final KPShowWorks activity;
	WorksRefreshListener(KPShowWorks activity){
		this.activity = activity;
	}
	
	@Override
	public void onComplete() {
		
		if(activity.worksAdapter!=null){
			activity.worksAdapter.notifyDataSetChanged();
		}
	}
	
}
