package com.bridarex.babygue.ui.activity;

import android.view.View;

/**
 * Click handler that hands the click to the work book screen's showEditNameDialog method.
 */
class WorkBookThirdActionClickListener implements View.OnClickListener {
	
	final ShowWorkBookActivity activity;
	
	WorkBookThirdActionClickListener(ShowWorkBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showEditNameDialog();
	}
}
