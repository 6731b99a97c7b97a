package com.bridarex.babygue.services.sync;

/**
 * Failure ends the whole work sync; success moves to the next item.
 */
class WorkDownloadCallbackImpl implements WorkDownloadCallback {

	final WorkSync manager;
	
	WorkDownloadCallbackImpl(WorkSync m) {
		manager = m;
	}

	@Override
	public void onComplete(boolean success, String error) {
		if (!success) {
			manager.finishSyncWork(false, "failed to download work: "+error);
		} else {
			manager.doNextStep();
		}
	}

}
