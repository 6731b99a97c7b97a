/*
 * Adapts the SDK login result to a LoginListener. done casts the user to RemoteUser, and
 * onLoggedIn passes that user only when there is no error and it is non-null; otherwise it passes
 * null.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;

final class LoginCallback extends LogInCallback {
final LoginListener listener;
	
	LoginCallback(LoginListener listener) {
		this.listener = listener;
	}
	
	public void onLoggedIn(RemoteUser user, AVException e) {
		Log.d("RemoteTools", "remoteLogin: " + (null == e ? "null" : e.getMessage()));
		
		RemoteException ree = RemoteException.mapAVExceptionToRemoteException(e);
		RemoteUser retUser = null;
		if (null == e && null != user) {
			retUser = user;
		}
		
		if (null != listener) {
			listener.onComplete(retUser, ree);
		}
	}
	
	@Override
	public void done(AVUser user, AVException e) {
		// The cast holds because RemoteTools.remoteLogin asks the SDK for RemoteUser.class.
		onLoggedIn((RemoteUser)user, e);
	}
}
