/*
 * Relays a note query result from NoteQueryCallback to RemoteListCallback, logging the success
 * flag and error message first. No mapping happens here, because the error arrives already as a
 * RemoteException.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import java.util.List;

class NotesCallbackAdapter implements NoteQueryCallback {
	private final RemoteListCallback callback;

	NotesCallbackAdapter(RemoteListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(boolean success, List avObjects, RemoteException exception) {
		Log.d("RemoteTools", "getRemoteNotesFromLastModifiedAt: " + 
				success + " - " + 
				((exception == null)? "null" : exception.getMessage()));
		
		if (callback != null) {
			callback.onResult(success, avObjects, exception);
		}
	}
}
