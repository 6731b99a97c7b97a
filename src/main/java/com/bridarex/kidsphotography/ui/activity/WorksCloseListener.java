/*
 * Finishes the works screen when the close button of its message layout is clicked.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.view.View;

class WorksCloseListener implements View.OnClickListener {

	final KPShowWorks activity;

	WorksCloseListener(KPShowWorks activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
