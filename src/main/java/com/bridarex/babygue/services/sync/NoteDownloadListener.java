/*
 * Receives the result of downloading one remote note: a failure ends NoteSyncer's whole sync with
 * the error, while success counts the note as done, updates the sync text and advances the syncer.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.SyncTools;

class NoteDownloadListener implements DownloadListener {
	final NoteSyncer	syncer;

	NoteDownloadListener(NoteSyncer syncer) {
		this.syncer = syncer;
	}
	
	public void onResult(boolean success, String errorMsg) {
		onComplete(success, errorMsg);
	}

	public void onComplete(boolean success, String errorMsg) {
		if (!success) {
			syncer.finishSync(false, ("unable to download note: " + errorMsg));
		} else {
			syncer.doneCount++;
			// pendingCount fills both of the first two positions, and doneCount goes third, unlike
			// NoteUploadListener, which passes doneCount first.
			SyncTools.markSyncText(syncer.context, syncer.pendingCount, syncer.pendingCount, syncer.doneCount, syncer.remoteMissingCount);

			syncer.doNextStep();
		}
	}
}
