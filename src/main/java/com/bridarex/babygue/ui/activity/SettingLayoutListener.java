package com.bridarex.babygue.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class SettingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SettingActivity activity;
	private final View layoutView;


	SettingLayoutListener(SettingActivity activity, View layoutView) {
		this.activity = activity;
		this.layoutView = layoutView;
	}


	@Override
	public void onGlobalLayout() {
		ViewGroup.LayoutParams params = activity.backgroundView.getLayoutParams();
		// Height is three quarters of the layout width, e.g. width 1080 gives 810. This runs on
		// every global layout pass.
		// Set only on a change: setting it again requests another layout, which loops.
		int height = (int)(layoutView.getWidth() * 0.75);
		if (params.height != height) {
			params.height = height;
			activity.backgroundView.setLayoutParams(params);
		}
	}
}
