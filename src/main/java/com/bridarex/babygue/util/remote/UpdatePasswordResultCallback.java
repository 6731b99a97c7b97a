/*
 * Reports the outcome of a password update to ModifyPasswordListener. Success means the update
 * returned no error, and the error is passed on after mapping. The log tag marks this as the
 * update step of a password change.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.UpdatePasswordCallback;

class UpdatePasswordResultCallback extends UpdatePasswordCallback {
	final ModifyPasswordLoginCallback loginCallback;
	private final ModifyPasswordListener callback;

	UpdatePasswordResultCallback(ModifyPasswordLoginCallback loginCallback, ModifyPasswordListener callback) {
		super();
		this.loginCallback = loginCallback;
		this.callback = callback;
	}

	@Override
	public void done(AVException error) {
		Log.d("RemoteTools", "modifyPassword - updatepwd: " + ((error == null) ? "null" : error.getMessage()));
		
		RemoteException err = RemoteException.mapAVExceptionToRemoteException(error);
		boolean ok = (error == null);
		
		if (callback != null) {
			callback.onResult(ok, err);
		}
	}
}
