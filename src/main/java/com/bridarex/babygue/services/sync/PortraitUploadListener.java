/*
 * Receives the portrait upload result. A null object ends the user sync as failed. Otherwise the
 * object becomes UserSyncer's portrait, which updateRemoteUser puts on the account, and the step
 * machine advances.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.remote.ObjectResultCallback;
import com.bridarex.babygue.util.remote.RemoteException;

//ObjectResultCallback实现RemoteTools.uploadFile调用时的返回。
class PortraitUploadListener implements ObjectResultCallback {
	final UserSyncer	syncer;

	PortraitUploadListener(UserSyncer syncer) {
		this.syncer = syncer;
	}

	@Override
	public void complete(Object object, RemoteException exception) {
		if (object == null) {
			syncer.finishSync(false, "can't upload user portrait");
		} else {
			syncer.portrait = object;

			if (!syncer.doNextStep())
				syncer.finishSync(false, "");
		}
	}
}
