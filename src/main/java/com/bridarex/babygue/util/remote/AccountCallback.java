/*
 * Turns the result of a remote find query into one AccountListener call, passing the first
 * matching record as the user together with the mapped error.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;

import java.util.List;

class AccountCallback extends FindCallback {
	private final AccountListener callback;

	AccountCallback(AccountListener callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void done(List avObjects, AVException error) {
		Log.d("RemoteTools", "getRemoteAccount: " + ((error == null) ? "null" : error.getMessage()));
		
		RemoteException err = RemoteException.mapAVExceptionToRemoteException(error);
		// A null or empty result gives a null user; otherwise only the first element is used, cast
		// to RemoteUser.
		RemoteUser u = ((((avObjects == null) || (avObjects.size() == 0))? 
				null : (RemoteUser)avObjects.get(0)));
		
		if (callback != null) {
			callback.onAccount(u, err);
		}
	}
}
