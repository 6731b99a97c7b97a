/*
 * Maps a row's display position to its index in the reversed works list and orders that work; with
 * 5 works, row 0 is index 4.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;

class WorkEditListener implements View.OnClickListener {
	
	final WorksAdapter adapter;
	final int position;
	
	WorkEditListener(WorksAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		this.adapter.activity.orderWork(this.adapter.getCount() - position - 1);
	}
}
