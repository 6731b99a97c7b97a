/*
 * Marks the clicked filter position as selected in ProductionActivity's filter adapter. Clicks
 * made before the adapter exists are ignored.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class ProductionItemClickListener implements AdapterView.OnItemClickListener {
	final ProductionActivity activity;
	ProductionItemClickListener(ProductionActivity a) {
		activity = a;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (activity.filterAdapter != null) {
			// arg2 is the clicked item's position in the list.
			activity.filterAdapter.setSelectedPosition(arg2);
		}
	}
}
