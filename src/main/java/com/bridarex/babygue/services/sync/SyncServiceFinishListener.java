/*
 * Reports the end of the user sync to SyncService. A change triggers a user-changed broadcast,
 * markSyncProgress gets 1 with 100 or 0, and the service either stops with the error or continues.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.SyncTools;

class SyncServiceFinishListener implements SyncServiceFinishCallback {
	final SyncService	service;

	SyncServiceFinishListener(SyncService service) {
		this.service = service;
	}

	@Override
	public void onFinished(boolean success, String errorMessage, boolean hasChanged) {
		if(hasChanged)
			service.broadcastUserChanged();

		SyncTools.markSyncProgress(service.getApplicationContext(), 1, (success == true) ? 100 : 0);

		if (!success) {
			service.finishSync(false, errorMessage);
		} else {
			service.doNextStep();
		}
	}
}
