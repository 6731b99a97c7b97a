/*
 * Turns a FindCallback result into a NoteListCallback call. Success means only that e is null, and
 * the item list is passed through as received even on failure. The log label names the note-id
 * lookup.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;

import java.util.List;

final class NoteFindCallback extends FindCallback<RemoteNote> {
	final NoteListCallback listener;

	NoteFindCallback(NoteListCallback listener) {
		this.listener = listener;
	}

	@Override
	public void done(List<RemoteNote> items, AVException e) {
		Log.d("RemoteTools",
				"getRemoteNoteByNoteId: "
						+ (e == null ? "null" : e.getMessage()));
		final RemoteException eout = RemoteException
				.mapAVExceptionToRemoteException(e);
		final boolean result = (null == e);
		if (null != listener)
			listener.complete(result, items, eout);
	}

}
