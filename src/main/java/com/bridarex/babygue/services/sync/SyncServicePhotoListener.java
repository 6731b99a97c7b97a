package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.SyncTools;

/**
 * Bridges photo sync callbacks to SyncService. Percentages within 0..100 go to markSyncProgress
 * with 3. On finish, a change triggers a work-changed broadcast, then the service either stops
 * with the error or runs its next step.
 */
class SyncServicePhotoListener implements SyncProgressListener {

	final SyncService	service;

	SyncServicePhotoListener(SyncService service) {
		this.service = service;
	}

	@Override
	public void onProgress(int percentage) {
		if (percentage < 0 || percentage > 100)
			return;
		
		SyncTools.markSyncProgress(service.getApplicationContext(), 3, percentage);
	}

	@Override
	public void onFinished(boolean isSuccess, String errorMsg, boolean hasChanged) {
		if (hasChanged)
			service.broadcastWorkChanged();

		if (!isSuccess) {
			service.finishSync(false, errorMsg);
		} else {
			service.doNextStep();
		}
	}
}
