package com.bridarex.babygue.ui.activity;

import android.util.Log;
import android.view.ViewTreeObserver;

class TemplateLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SelectTemplateActivity activity;
	
	TemplateLayoutListener(SelectTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		Log.d("SelectTemplateActivity", "onGlobalLayout: imageViewSize=" + activity.itemWidth);
		
		// The adapter is refreshed only while itemWidth is zero or negative. Once it is positive,
		// layout passes are ignored.
		if (activity.itemWidth <= 0) {
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		}
	}

}
