/*
 * Forwards the outcome of saving an account to ModifyAccountListener. The save counts as
 * successful exactly when no error came back, and the mapped error is passed along.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;

class ModifyAccountCallback extends SaveCallback {
	private final ModifyAccountListener callback;

	ModifyAccountCallback(ModifyAccountListener callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void done(AVException error) {
		Log.d("RemoteTools", "modifyRemoteAccount: " + ((error == null) ? "null" : error.getMessage()));
		
		RemoteException err = RemoteException.mapAVExceptionToRemoteException(error);
		boolean ok = (error == null);
		
		if (callback != null) {
			callback.onResult(ok, err);
		}
	}
}
