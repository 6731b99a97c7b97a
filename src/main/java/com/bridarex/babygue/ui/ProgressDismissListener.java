/*
 * Hides only the banner's info bar when its close button is tapped; the progress fill stays
 * visible.
 */
package com.bridarex.babygue.ui;

import android.view.View;

class ProgressDismissListener implements View.OnClickListener {
	
	final HeaderBanner view;

	ProgressDismissListener(HeaderBanner view) {
		this.view = view;
	}
	
	@Override
	public void onClick(final View v) {
		view.infoBar.setVisibility(View.GONE);
	}

}
