/*
 * Passes a work download result to WorkSync. A failure ends the sync with the error appended, and
 * a success moves on to the next work.
 */
package com.bridarex.babygue.services.sync;

class WorkDownloadCallbackImpl implements DownloadListener {

	final WorkSync manager;
	
	WorkDownloadCallbackImpl(WorkSync m) {
		manager = m;
	}

	@Override
	public void onResult(boolean success, String error) {
		if (!success) {
			manager.finishSyncWork(false, "failed to download work: "+error);
		} else {
			manager.doNextStep();
		}
	}

}
