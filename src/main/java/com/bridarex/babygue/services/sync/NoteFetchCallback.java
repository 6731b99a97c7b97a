package com.bridarex.babygue.services.sync;

import android.util.Log;

import com.bridarex.babygue.util.SyncTools;
import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.RemoteListCallback;
import com.bridarex.babygue.util.remote.RemoteNote;

import java.util.List;

//辅助类NoteSyncTask 处理远端笔记的获取结果
/**
 * Result of a remote note query for one of two owners: a NoteSyncTask (the note with one uid) or,
 * as the older note syncer used it, a NoteSyncer (the list of notes changed since the last sync;
 * NoteSyncer now uses RemoteNotesFetchListener for that). Exactly one owner is set.
 */
class NoteFetchCallback implements RemoteListCallback {
	/**
	 * Task that receives the fetched note and is advanced or notified.
	 */
	final NoteSyncTask owner;
	final NoteSyncer syncer;
	NoteFetchCallback(NoteSyncTask up) {	owner = up;	syncer = null;	}	

	/**
	 * Receives the remote note list, fills pending counts, then re-enters doNextStep with stepState
	 * already 1. A null list is treated as empty.
	 */
	NoteFetchCallback(NoteSyncer syncer) {
		this.owner = null;
		this.syncer = syncer;
	}
	
	@Override
	public void onResult(boolean result, List remoteNoteList, RemoteException excep) {
		if (syncer != null) {
			onNoteListResult(result, remoteNoteList, excep);
			return;
		}
        if (!result) {
            owner.notifyListener(false, "can't fetch remote note");
            return;
        }

        //远程已不存在该笔记
        if (remoteNoteList == null || remoteNoteList.size() == 0) {
            owner.notifyListener(true, "successful but remote note is missing.");
            return;
        }

        // Only the first match is used.
        owner.remoteNote = (RemoteNote) remoteNoteList.get(0);
        // If the write step cannot be started, the listener still gets a failure.
        if (!owner.advance()) {
            owner.notifyListener(false, "");
        }
	}

	// The old syncer's counters pendingUploadCount and pendingDownloadCount are NoteSyncer's
	// pendingCount and remoteMissingCount; its doNextStep keeps that name.
	private void onNoteListResult(boolean success, List notes, RemoteException error) {
    if (!success) {
      syncer.finishSync(false, "can't fetch remote notes");
    } else {
      syncer.remoteNotes = notes;
      Log.d("SyncNote", "remoteNotesNum: " + (syncer.remoteNotes != null ? Integer.valueOf(syncer.remoteNotes.size()) : "0"));
      syncer.countPending();
      SyncTools.markSyncText(syncer.context, 0, syncer.pendingCount, 0, syncer.remoteMissingCount);
      syncer.doNextStep();
    }
	}

}
