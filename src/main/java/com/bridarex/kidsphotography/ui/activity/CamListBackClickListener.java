/*
 * Closes the photographer list screen when its back control is clicked.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.view.View;

class CamListBackClickListener implements View.OnClickListener {
	
	final KPCamListActivity activity;
	
	CamListBackClickListener(KPCamListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
