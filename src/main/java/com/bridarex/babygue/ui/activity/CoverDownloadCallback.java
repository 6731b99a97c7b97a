/*
 * When a cover download completes, redraws SelectTemplateActivity's template list so new covers
 * show; nothing happens if the adapter is not yet set.
 */
package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.util.OnCompleteListener;

class CoverDownloadCallback implements OnCompleteListener {
	final SelectTemplateActivity activity;
	
	CoverDownloadCallback(SelectTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
	
}
