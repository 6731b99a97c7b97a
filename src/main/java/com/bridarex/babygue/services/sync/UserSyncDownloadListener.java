/*
 * Download callback that moves a UserSyncer on to its next step when a result arrives. It ignores
 * succeeded, data and e, so the sync advances whatever the download's outcome was.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.remote.DownloadListener;
import com.bridarex.babygue.util.remote.RemoteException;

class UserSyncDownloadListener implements DownloadListener {

	// class members //////////////////////////////////////////////////////////
	/** 调用者 */
	final UserSyncer sync;

	// initialization /////////////////////////////////////////////////////////
	UserSyncDownloadListener(UserSyncer sync) {
		this.sync = sync;
	}

	// implement methods of DownloadListener //////////////////////////////////
	@Override
	public void onProgress(int progress) {
		// nothing
	}

	@Override
	public void onResult(boolean succeeded, byte[] data, RemoteException e) {
		// A false return from doNextStep is the only failure path here; it ends the sync with an
		// empty description.
		boolean ret = sync.doNextStep();
		if (!ret)
			sync.finishSync(false, "");
	}

}
