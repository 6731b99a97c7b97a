/*
 * Redraws the fragment's whole image grid on any item click, so every visible cell rebinds from
 * the current item state.
 */
package com.landaren.multiimagechooser;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	final ImageChooserFragment fragment;

	GridItemClickListener(ImageChooserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position,
			long id) {
		fragment.adapter.notifyDataSetChanged();
	}

}
