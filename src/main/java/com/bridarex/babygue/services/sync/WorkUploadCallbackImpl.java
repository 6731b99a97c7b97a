/*
 * Passes a work upload result to WorkSync. A failure ends the sync with the error appended, and a
 * success moves on to the next work.
 */
package com.bridarex.babygue.services.sync;

class WorkUploadCallbackImpl implements WorkUploadTaskListener {
	
	final WorkSync manager;
	
	WorkUploadCallbackImpl(WorkSync m) {
		manager = m;
	}

	@Override
	public void onResult(boolean success, String error) {
		if (!success) {
			manager.finishSyncWork(false, "unable to upload work: "+error);
		}  else {
			manager.doNextStep();
		}
	}

}
