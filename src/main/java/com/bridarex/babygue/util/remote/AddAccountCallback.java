/*
 * Forwards the outcome of a remote sign-up to AddAccountListener. Success is simply the absence of
 * an error, and the error is handed over after mapping.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SignUpCallback;

class AddAccountCallback extends SignUpCallback {
	private final AddAccountListener callback;

	AddAccountCallback(AddAccountListener callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void done(AVException error) {
		Log.d("RemoteTools", "addRemoteAccount: " + ((error == null) ? "null" : error.getMessage()));
		
		RemoteException err = RemoteException.mapAVExceptionToRemoteException(error);
		boolean ok = (error == null);
		
		if (callback != null) {
			callback.onResult(ok, err);
		}
	}
}
