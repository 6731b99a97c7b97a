/*
 * When a refresh completes, redraws the photographer list, skipping the step if the adapter does
 * not exist yet.
 */
package com.bridarex.kidsphotography.ui.activity;

import com.bridarex.babygue.util.OnCompleteListener;

class CamListRefreshListener implements OnCompleteListener {
	final KPCamListActivity activity;
	CamListRefreshListener(KPCamListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onComplete() {
		
		if(activity.adapter!=null){
			activity.adapter.notifyDataSetChanged();
		}
	}
}
