/*
 * Converts a login result into a UserCallback call. done casts the returned AVUser to RemoteUser,
 * and handleLogin forwards it only when no error occurred.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;

class UserLoginCallback extends LogInCallback {
	private final UserCallback callback;

	UserLoginCallback(UserCallback callback) {
		super();
		this.callback = callback;
	}

	public void handleLogin(RemoteUser user, AVException exception) {
		Log.d("RemoteTools", "remoteLogin: " + ((exception == null) ? "null" : exception.getMessage()));
		
		RemoteException err = RemoteException.mapAVExceptionToRemoteException(exception);
		// On error the user is dropped, even if one was supplied.
		RemoteUser outUser = ((exception == null) ? user : null);
		
		if (callback != null) {
			callback.onResult(outUser, err);
		}
	}

	@Override
	public void done(AVUser user, AVException exception) {
		// The returned user must be a RemoteUser, otherwise this cast throws ClassCastException.
		handleLogin((RemoteUser)user, exception);
	}
}
