/*
 * Handles the time picker dialog's cancel button by marking the target text view when no time has
 * been chosen yet.
 */
package com.bridarex.kidsphotography.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

class CancelTimeListener implements DialogInterface.OnClickListener {
	/**This picker**/
	final TimeLimitPicker owner;
	private final TextView timeView;

	CancelTimeListener(TimeLimitPicker owner, TextView timeView) {
		this.owner = owner;
		this.timeView = timeView;
	}

	public void onClick(DialogInterface v, int btn) {
		
		// Only an empty view is changed; a time or warning already shown stays as it is.
		if(timeView.getText().equals("")){
			timeView.setTextColor(Color.rgb(0x32, 0xc5, 0xf9));
			timeView.setText("您还未选择时间");
		}
    }
}
