/*
 * Stores the time picked in the time dialog on the order screen as reserveTimestamp.
 */
package com.bridarex.kidsphotography.ui.activity;

import com.bridarex.kidsphotography.ui.dialog.TimeSelectListener;

class TimeLimitCallback implements TimeSelectListener{
	final KPOrderActivity activity;
	TimeLimitCallback(KPOrderActivity acitvity){
		this.activity=acitvity;
	}
	
	@Override
	public void onTimeSelected(long selectTime) {
		activity.reserveTimestamp=selectTime;
	}
}
