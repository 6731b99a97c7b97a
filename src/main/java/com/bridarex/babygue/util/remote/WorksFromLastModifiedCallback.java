/*
 * Forwards the records of a works query to WorkListCallback as received. Success means the query
 * returned no error, and the error is passed on after mapping.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;

import java.util.List;

class WorksFromLastModifiedCallback extends FindCallback {
	private final WorkListCallback callback;

	WorksFromLastModifiedCallback(WorkListCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void done(List avObjects, AVException error) {
		Log.d("RemoteTools", "getRemoteWorksFromLastModifiedAt: " + ((error == null) ? "null" : error.getMessage()));

		RemoteException err = RemoteException.mapAVExceptionToRemoteException(error);
		// An empty list still counts as success; only an error makes this false.
		boolean ok = (error == null);
		
		if (callback != null) {
			callback.onResult(ok, avObjects, err);
		}
	}
}
