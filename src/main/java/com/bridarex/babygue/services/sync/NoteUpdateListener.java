/*
 * Handles the result of pushing a local note to the server: a failure ends the note sync, while
 * success logs any message as an error and lets NoteSyncer continue without changing its counters.
 */
package com.bridarex.babygue.services.sync;

import android.util.Log;

class NoteUpdateListener implements SyncListener {
	final NoteSyncer	syncer;

	NoteUpdateListener(NoteSyncer syncer) {
		this.syncer = syncer;
	}
	
	public void onResult(boolean success, String errorMsg) {
		onComplete(success, errorMsg);
	}

	public void onComplete(boolean success, String errorMsg) {
		if (!success) {
			syncer.finishSync(false, ("unable to update remote note: " + errorMsg));
		} else {
			if (errorMsg != null && errorMsg.length() > 0) {
				Log.e("SyncNote", "updateRemoteNote exception: " + errorMsg);
			}

			syncer.doNextStep();
		}
	}
}
