/*
 * Render callback for the work book. On success it attaches the page adapter to the page flip view
 * and waits for layout, and in every case it hands screen orientation back to the sensor.
 */
package com.bridarex.babygue.ui.activity;

import android.content.pm.ActivityInfo;

import com.bridarex.babygue.util.production.RenderCallback;

class WorkBookLoadedCallback implements RenderCallback {
	
	final ShowWorkBookActivity activity;
	
	WorkBookLoadedCallback(ShowWorkBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRenderResult(boolean success) {
	    if (success) {
	        // activate current view
	        activity.pageFlipView.setAdapter(activity.pageAdapter);
	        activity.waitForLayout();
	    }
	    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}
}
