/*
 * Click handler that hides the template screen's full-screen overlay container by setting it to
 * GONE.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.bridarex.babygue.R;

class TemplateHideOverlayClickListener implements View.OnClickListener {
	
	final TemplateShowActivity activity;
	
	TemplateHideOverlayClickListener(TemplateShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        RelativeLayout overlayContainer = (RelativeLayout) activity.findViewById(R.id.full_screen_overlay);
        overlayContainer.setVisibility(View.GONE);
	}
}
