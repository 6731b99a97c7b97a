/*
 * Closes the works screen when its header back control is clicked.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.view.View;

class WorksHeaderBackListener implements View.OnClickListener {
	
	final KPShowWorks activity;
	
	WorksHeaderBackListener(KPShowWorks activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
