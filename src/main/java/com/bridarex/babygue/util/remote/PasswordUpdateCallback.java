/*
 * Second step of a password change. It reports the password update outcome through the
 * ChangePasswordListener held by the ModifyPasswordLoginCallback that created it. The result is
 * true only when e is null.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.UpdatePasswordCallback;

class PasswordUpdateCallback extends UpdatePasswordCallback {
	final ModifyPasswordLoginCallback loginCallback;

	PasswordUpdateCallback(ModifyPasswordLoginCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	@Override
	public void done(AVException e) {
		Log.d("RemoteTools", "modifyPassword - updatepwd: "
				+ (e == null ? "null" : e.getMessage()));
		final RemoteException eout = RemoteException
				.mapAVExceptionToRemoteException(e);
		final boolean result = (null == e);
		if (null != loginCallback.callback) {
			loginCallback.callback.onComplete(result, eout);
		}
	}

}
