/*
 * On any broadcast it receives, asks the activity to refresh its works and, only when that returns
 * true and an image fetcher exists, refreshes the fetcher too.
 */
package com.bridarex.babygue.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WorksReceiver extends BroadcastReceiver {
	
	final MyWorksActivity activity;
	
	WorksReceiver(MyWorksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (this.activity.refreshWorks()) {
			if (this.activity.imageFetcher != null) {
				this.activity.imageFetcher.refresh();
			}
		}
	}
}
