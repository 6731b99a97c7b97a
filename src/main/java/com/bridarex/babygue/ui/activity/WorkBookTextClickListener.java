/*
 * Click handler for the cover title text that opens the name edit dialog through the adapter's
 * activity.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class WorkBookTextClickListener implements View.OnClickListener {

	final WorkPageAdapter adapter;

	WorkBookTextClickListener(WorkPageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.showEditNameDialog();
	}
}
