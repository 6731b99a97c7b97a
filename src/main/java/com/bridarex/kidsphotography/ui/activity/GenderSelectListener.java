/*
 * Writes the option chosen in the dialog into the baby gender view.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.DialogInterface;

class GenderSelectListener implements DialogInterface.OnClickListener{
	final KPOrderActivity activity;
	final private String[] services;
	GenderSelectListener(KPOrderActivity activity,String[] sample){
		this.activity = activity;
		services = sample;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes the array given to the constructor, so that array must list items in the
		// same order as the dialog.
		activity.babySexView.setText(services[which]);
	}
}
