package com.bridarex.babygue.ui.activity;

import com.bridarex.babygue.util.OnCompleteListener;

/** A template cover has been downloaded: the grid shows it. */
class PicDownloadCallback implements OnCompleteListener {
	final SelectTemplateActivity activity;

	PicDownloadCallback(SelectTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
