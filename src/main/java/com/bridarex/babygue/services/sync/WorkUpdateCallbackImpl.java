/*
 * Passes a remote work update result to WorkSync. A failure ends the work sync, and a success
 * moves it on after logging any non-empty error text.
 */
package com.bridarex.babygue.services.sync;

import android.util.Log;

class WorkUpdateCallbackImpl implements SyncListener {

	final WorkSync manager;
	
	WorkUpdateCallbackImpl(WorkSync m) {
		manager = m;
	}
	
	@Override
	public void onResult(boolean success, String error) {
		if (!success) {
			manager.finishSyncWork(false, "unable to update remote Work");
		} else {
			if (error != null && error.length() > 0) {
				Log.e("SyncWork", "updateRemoteWork exception: "+error);
			}
			manager.doNextStep();
		}
	}
}
