/*
 * Hands the records of a template query to NoteListCallback.complete. Success means no error, and
 * the list is passed through as received.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;

import java.util.List;

class TemplatesCallback extends FindCallback {
	private final NoteListCallback callback;

	TemplatesCallback(NoteListCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void done(List avObjects, AVException error) {
		Log.d("RemoteTools", "getRemoteTemplates: " + ((error == null) ? "null" : error.getMessage()));
		
		RemoteException err = RemoteException.mapAVExceptionToRemoteException(error);
		// The list is not inspected, so an empty result still counts as success.
		boolean ok = (error == null);
		
		if (callback != null) {
			callback.complete(ok, avObjects, err);
		}
	}
}
