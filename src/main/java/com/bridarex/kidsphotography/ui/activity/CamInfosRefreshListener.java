/*
 * When a refresh completes, rebinds the activity's data and then redraws the album rows if an
 * adapter exists.
 */
package com.bridarex.kidsphotography.ui.activity;

import com.bridarex.babygue.util.OnCompleteListener;

class CamInfosRefreshListener implements OnCompleteListener {
	final KPCamInfosActivity activity;
	CamInfosRefreshListener(KPCamInfosActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onComplete() {
		activity.bindData();
		if (activity.adapter!= null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
	
}
