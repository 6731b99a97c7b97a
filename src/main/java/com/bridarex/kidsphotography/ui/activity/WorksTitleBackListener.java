/*
 * Closes the works screen when its title back control is clicked.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.view.View;

class WorksTitleBackListener implements View.OnClickListener {
	
	final KPShowWorks activity;
	
	WorksTitleBackListener(KPShowWorks activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
