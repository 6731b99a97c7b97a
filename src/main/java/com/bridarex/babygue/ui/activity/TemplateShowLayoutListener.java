package com.bridarex.babygue.ui.activity;

import android.view.ViewTreeObserver;

/**
 * Sets the page width from the cover flow's height once the first layout gives a nonzero size.
 */
class TemplateShowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final TemplateShowActivity activity;
	
	TemplateShowLayoutListener(TemplateShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
	    // Acts only until a positive width is known; later layouts do nothing.
	    if (activity.pageWidth <= 0) {
	        // initialize page width and layout after views have been rendered and dimensions are known
	        activity.pageWidth = activity.coverFlow.getHeight();
	        if (activity.pageWidth > 0) {
	            // Rebinds items so the adapter can size them now that the width is positive.
	            activity.coverFlowAdapter.notifyDataSetChanged();
	        }
	    }
	}
}
