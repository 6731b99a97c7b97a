/*
 * Handles the result of uploading a new local note: a failure ends the note sync, while success
 * flags the run as changed, logs any message, counts the upload and continues the syncer.
 */
package com.bridarex.babygue.services.sync;

import android.util.Log;

import com.bridarex.babygue.util.SyncTools;

class NoteUploadListener implements UploadListener {
	final NoteSyncer	syncer;

	NoteUploadListener(NoteSyncer syncer) {
		this.syncer = syncer;
	}
	
	public void onResult(boolean success, String errorMsg) {
		onComplete(success, errorMsg);
	}

	public void onComplete(boolean success, String errorMsg) {
		if (!success) {
			syncer.finishSync(false, ("unable to upload note: " + errorMsg));
		} else {
			if(syncer.hasChanged==false)
				syncer.hasChanged = true;
			
			if (errorMsg != null && errorMsg.length() > 0) {
				Log.d("SyncNote", errorMsg);
			}

			syncer.doneCount++;
			// doneCount goes first here with zero third, unlike the download paths, which pass
			// pendingCount twice and doneCount third.
			SyncTools.markSyncText(syncer.context, syncer.doneCount, syncer.pendingCount, 0, syncer.remoteMissingCount);

			syncer.doNextStep();
		}
	}
}
