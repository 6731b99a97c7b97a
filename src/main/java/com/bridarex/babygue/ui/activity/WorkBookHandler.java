/*
 * Message handler for the work book screen that refreshes the page flip view on message 1. It
 * holds the activity only weakly.
 */
package com.bridarex.babygue.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WorkBookHandler extends Handler {
	
	private WeakReference activityRef;

	public WorkBookHandler(ShowWorkBookActivity activity) {
		activityRef = null;
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the activity has been collected are dropped.
		if (activityRef == null || activityRef.get() == null) {
			return;
		}
		switch (msg.what) {
		case 1:
			((ShowWorkBookActivity) activityRef.get()).pageFlipView.refresh();
			break;

		default:
			break;
		}
	}

}
