/*
 * Adapts NoteListListener completions to a NoteListCallback. It logs the success flag and the
 * exception message under the "RemoteTools" tag, then forwards all three values unchanged. A null
 * target only logs.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import java.util.List;

final class LoggingNoteListCallback implements NoteListListener {
	final NoteListCallback listener;

	LoggingNoteListCallback(NoteListCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onComplete(boolean success, List<RemoteNote> items,
			RemoteException e) {
		Log.d("RemoteTools",
				"getRemoteNotesFromLastModifiedAt: " + success + " - "
						+ (e == null ? "null" : e.getMessage()));
		if (null != listener)
			listener.complete(success, items, e);
	}
}
