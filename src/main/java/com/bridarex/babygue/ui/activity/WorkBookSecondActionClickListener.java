/*
 * Click handler that hands the click to the work book screen's openNewOrder method.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class WorkBookSecondActionClickListener implements View.OnClickListener {
	
	final ShowWorkBookActivity activity;
	
	WorkBookSecondActionClickListener(ShowWorkBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openNewOrder();
	}
}
