/*
 * Receives the remote notes changed since the last sync. A failure ends the note sync. Success
 * stores the list on NoteSyncer, recounts the pending work, resets the sync text with zero done,
 * and starts walking the notes.
 */
package com.bridarex.babygue.services.sync;

import android.util.Log;

import com.bridarex.babygue.util.SyncTools;
import com.bridarex.babygue.util.remote.NoteListCallback;
import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.RemoteNote;

import java.util.List;

class RemoteNotesFetchListener implements NoteListCallback {

	final NoteSyncer	syncer;

	RemoteNotesFetchListener(NoteSyncer syncer) {
		this.syncer = syncer;	
	}

	@Override
	public void complete(boolean isSuccess, List<RemoteNote> noteList, RemoteException exception) {
		if (isSuccess == false) {
			syncer.finishSync(false, "can't fetch remote notes");
		} else {

			syncer.remoteNotes = noteList;
			Log.d("SyncNote", "remoteNotesNum: " + (syncer.remoteNotes == null ? 0 : syncer.remoteNotes.size()));

			// This must follow the assignment above, since remoteMissingCount is computed from
			// that list.
			syncer.countPending();
			SyncTools.markSyncText(syncer.context, 0, syncer.pendingCount, 0, syncer.remoteMissingCount);

			// stepState is 1 by now, so this call reports progress and syncs the first note.
			syncer.doNextStep();
		}
	}
}
