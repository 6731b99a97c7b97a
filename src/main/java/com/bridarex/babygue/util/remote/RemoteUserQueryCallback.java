/*
 * Passes the first user found by a RemoteUser query to the listener, or null when the list is
 * empty or null, with the mapped error. There is no success flag, so a failure shows only through
 * the error argument.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;

import java.util.List;

final class RemoteUserQueryCallback extends FindCallback<RemoteUser> {
	final UserResultCallback listener;
	
	RemoteUserQueryCallback(UserResultCallback listener) {
		this.listener = listener;
	}
	
	@Override
	public void done(List<RemoteUser> list, AVException e) {
		Log.d("RemoteTools", "getRemoteAccount: " + (null == e ? "null" : e.getMessage()));
		
		RemoteException ree = RemoteException.mapAVExceptionToRemoteException(e);
		RemoteUser user = null;
		int count = (null == list) ? 0 : list.size();
		if (0 < count) {
			user = list.get(0);
		}
		
		if (null != listener) {
			listener.complete(user, ree);
		}
	}
}
