/*
 * Logs each layout pass of the photo list and asks the adapter to redraw while its recorded grid
 * width is still not positive.
 */
package com.bridarex.babygue.ui;

import android.util.Log;
import android.view.ViewTreeObserver;

class GridWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SelectPhotoListAdapter adapter;

	GridWidthListener(final SelectPhotoListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onGlobalLayout() {
		Log.d("SelectPhotoListAdapter", "mode: "
				+ adapter.mode + " - onGlobalLayout: gridViewWidth="
				+ adapter.gridWidth);
		if (adapter.gridWidth <= 0)
			adapter.notifyDataSetChanged();

	}

}
