/*
 * Drives the first step of a password change. When login completes, any exception or a null user
 * is mapped to a RemoteException and reported as false to the ChangePasswordListener. On success
 * it starts updatePasswordInBackground with a PasswordUpdateCallback, which later reports the
 * final outcome through this object's callback field.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;

final class ModifyPasswordLoginCallback extends LogInCallback {
	ModifyPasswordLoginCallback(String oldPassword, String nPassword,
			ChangePasswordListener callback) {
		this.oldPassword = oldPassword;
		this.newPassword = nPassword;
		this.callback = callback;
	}
	final String oldPassword;
	final String newPassword;
	final ChangePasswordListener callback;

	public void onLoggedIn(RemoteUser user, AVException e) {
		Log.d("RemoteTools", "modifyPassword - login: "
				+ (e == null ? "null" : e.getMessage()));
		// A null user with no exception still counts as a failure, so e may be null when it is
		// mapped here.
		if (null != e || null == user) {
			RemoteException eout = RemoteException.mapAVExceptionToRemoteException(e);
			if (null != callback) {
				callback.onComplete(false, eout);
			}
			return;
		}
		user.updatePasswordInBackground(oldPassword, newPassword,
				new PasswordUpdateCallback(this));
	}
	

	/**
	 * The cast throws ClassCastException if the logged-in AVUser is not a RemoteUser.
	 */
	@Override
	public void done(AVUser user, AVException e) {
		this.onLoggedIn((RemoteUser)user, e);
	}


}
