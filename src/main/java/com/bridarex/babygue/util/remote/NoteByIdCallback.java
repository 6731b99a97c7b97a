/*
 * Passes the records from a note lookup by id to RemoteListCallback. Success means only that no
 * error came back.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;

import java.util.List;

class NoteByIdCallback extends FindCallback {
	private final RemoteListCallback callback;

	NoteByIdCallback(RemoteListCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void done(List avObjects, AVException error) {
		Log.d("RemoteTools", "getRemoteNoteByNoteId: " + ((error == null) ? "null" : error.getMessage()));

		RemoteException err = RemoteException.mapAVExceptionToRemoteException(error);
		// The list is forwarded as received, even when an error occurred, so listeners should
		// check the flag first.
		boolean ok = (error == null);
		
		if (callback != null) {
			callback.onResult(ok, avObjects, err);
		}
	}
	
}
