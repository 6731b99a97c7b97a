/*
 * Closes the work options dialog through cancel when its cancel label is tapped, without calling
 * the confirm callback.
 */
package com.bridarex.babygue.ui;

import android.view.View;

class ChoiceCancelListener implements View.OnClickListener {

	final WorkOptionsDialog dialog;

	ChoiceCancelListener(final WorkOptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.cancel();
	}

}
