/*
 * Handles a tap on the confirm label: runs the dialog's callback when one is set, then always
 * cancels the dialog.
 */
package com.bridarex.babygue.ui;

import android.view.View;

class ChoiceConfirmListener implements View.OnClickListener {

	final WorkOptionsDialog dialog;

	ChoiceConfirmListener(final WorkOptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		if (dialog.callback != null)
			dialog.callback.onConfirm();
		dialog.cancel();

	}

}
