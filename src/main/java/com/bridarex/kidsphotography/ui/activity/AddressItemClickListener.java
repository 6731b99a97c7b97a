/*
 * Fills the order screen's address field from the tapped entry in the photographer's
 * service-address list, then closes the order dialog.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
	final KPOrderActivity activity;
	
	AddressItemClickListener(KPOrderActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,long id) {
		// The list is split on the Chinese enumeration comma, so position indexes the resulting
		// array directly; an out-of-range position leaves the field unchanged, but the dialog
		// still closes.
		String[] servs=activity.camerist.servAddrLimit.split("、");
		if(position>=0 && position<servs.length){
			activity.addressEdit.setText(servs[position]);
		}
		activity.orderDialog.dismiss();
	}
}
