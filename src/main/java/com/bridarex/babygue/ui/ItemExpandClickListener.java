/*
 * Flips the expanded flag of one list item and redraws the list.
 */
package com.bridarex.babygue.ui;

import android.view.View;

class ItemExpandClickListener implements View.OnClickListener {

	/**
	 * Fixed when the listener is created, so it refers to an index, not to a particular item.
	 */
	private final int position;

	final SelectPhotoListAdapter adapter;

	ItemExpandClickListener(final SelectPhotoListAdapter adapter,
			final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		adapter.items.get(position).isExpended = !adapter.items
				.get(position).isExpended;
		adapter.notifyDataSetChanged();
	}

}
