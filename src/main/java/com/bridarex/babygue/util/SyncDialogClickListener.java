package com.bridarex.babygue.util;

import com.bridarex.babygue.services.sync.SyncService;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Starts the sync service when the user confirms the dialog that isWorkSynced shows for unsynced
 * changes.
 */
class SyncDialogClickListener implements DialogInterface.OnClickListener{
	private final Activity activity;

	SyncDialogClickListener(Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent serviceIntent = new Intent(activity, SyncService.class);
		// The service reads action 0 from this extra.
		serviceIntent.putExtra("action", 0);
		activity.startService(serviceIntent);
	}

}
