/*
 * Refreshes SelectTemplateActivity's local templates whenever a registered broadcast arrives; the
 * intent's action and extras are not read.
 */
package com.bridarex.babygue.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TemplateBroadcastReceiver extends BroadcastReceiver {
	final SelectTemplateActivity activity;
	
	TemplateBroadcastReceiver(SelectTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshLocalTemplates();
	}
	
}
