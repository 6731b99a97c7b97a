/*
 * Handles the picker dialog's confirm button by passing the owner's last computed selectedTime to
 * setTimeText, which validates and displays it.
 */
package com.bridarex.kidsphotography.ui.dialog;

import android.content.DialogInterface;
import android.widget.TextView;

class SetTimeListener implements DialogInterface.OnClickListener {
	/**This picker**/
	final TimeLimitPicker owner;
	private final TextView timeView;

	SetTimeListener(TimeLimitPicker owner, TextView timeView) {
		this.owner = owner;
		this.timeView = timeView;
	}

	public void onClick(DialogInterface v, int btn) {
		owner.setTimeText(timeView,owner.selectedTime);
	}
}
