/*
 * Click handler that closes the full-size image overlay on the work book screen.
 */
package com.bridarex.babygue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridarex.babygue.R;

class WorkBookHideOverlayClickListener implements View.OnClickListener {
	
	final ShowWorkBookActivity activity;
	
	WorkBookHideOverlayClickListener(ShowWorkBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ImageView imageView = (ImageView) activity.findViewById(R.id.selectedimage);
        // The bitmap is cleared first so the image view drops its reference before the container
        // is hidden.
        imageView.setImageBitmap(null);

        RelativeLayout overlayContainer = (RelativeLayout) activity.findViewById(R.id.image_view_container);
        overlayContainer.setVisibility(View.GONE);
	}
}
