/*
 * Receives the outcome of saving the remote account. A failure ends the user sync, while success
 * moves UserSyncer on to step 2, which deletes the replaced image files and finishes.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.SaveAccountListener;

//SaveAccountListener实现RemoteTools.saveRemoteAccount调用时的返回。
class RemoteUserUpdateListener implements SaveAccountListener {
	final UserSyncer	syncer;

	RemoteUserUpdateListener(UserSyncer syncer) {
		this.syncer = syncer;
	}

	@Override
	public void onComplete(boolean isSuccess, RemoteException exception) {
		if (!isSuccess) {
			syncer.finishSync(false, "can't modify remote account");
		} else {
			if (!syncer.doNextStep()) {
				syncer.finishSync(false, "");
			}
		}
	}
}
