/*
 * Passes complete(result, e) straight to the inherited onUploaded. The upload outcome is then
 * handled as BackgroundUploadCallback handles it.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.remote.ObjectResultCallback;
import com.bridarex.babygue.util.remote.RemoteException;

/**
 * BackgroundUploadCallback in the ObjectResultCallback form that RemoteTools.uploadFile takes.
 */
class BackgroundUploadListener extends BackgroundUploadCallback implements ObjectResultCallback {
	BackgroundUploadListener(UserSyncer sync) {
		super(sync);
	}

	@Override
	public void complete(Object result, RemoteException e) {
		// The result and the exception go on unchanged, and onUploaded decides success.
		onUploaded(result, e);
	}
}
