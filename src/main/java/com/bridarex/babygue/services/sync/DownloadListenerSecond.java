/*
 * Download callback that moves a UserSyncer on to its next step once the download reports a
 * result. It does not read succeeded, data or e, so a failed download advances the sync the same
 * way a successful one does.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.remote.DownloadListener;
import com.bridarex.babygue.util.remote.RemoteException;

class DownloadListenerSecond implements DownloadListener {

	// class members //////////////////////////////////////////////////////////
	/** 调用者 */
	final UserSyncer sync;

	// initialization /////////////////////////////////////////////////////////
	DownloadListenerSecond(UserSyncer sync) {
		this.sync = sync;
	}

	// implement methods of DownloadListener //////////////////////////////////
	@Override
	public void onProgress(int progress) {
		// nothing
	}

	@Override
	public void onResult(boolean succeeded, byte[] data, RemoteException e) {
		// Only a false return from doNextStep ends the sync here, as failed with an empty
		// description.
		boolean ret = sync.doNextStep();
		if (!ret)
			sync.finishSync(false, "");
	}

}
