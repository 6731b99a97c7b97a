/*
 * Reports through AccountExistedListener whether a remote find query matched any record, together
 * with the mapped error.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;

import java.util.List;

class AccountExistedCallback extends FindCallback {
	private final AccountExistedListener callback;

	AccountExistedCallback(AccountExistedListener callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void done(List avObjects, AVException error) {
		Log.d("RemoteTools", "checkRemoteAccountExisted: " + ((error == null) ? "null" : error.getMessage()));
		
		RemoteException err = RemoteException.mapAVExceptionToRemoteException(error);
		// True only when there was no error and the list holds at least one record; a null or
		// empty list gives false.
		boolean ok = (
				(error == null) && 
				(avObjects != null) && 
				(avObjects.size() > 0));
		
		if (callback != null) {
			callback.onResult(ok, err);
		}
	}
}
