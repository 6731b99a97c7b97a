package com.landaren.multiimagechooser;

import android.view.View;

/**
 * Keeps the preview activity's controls in step with the system bars.
 */
class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

	final PreviewImageActivity activity;
	
	SystemUiVisibilityListener(PreviewImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		// The low-profile flag set means the bars are dimmed, so controls hide; once it is
		// cleared, they show again.
		if ((visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
			activity.hideControls();
        } else {
        	activity.showControls();
        }
	}

}
