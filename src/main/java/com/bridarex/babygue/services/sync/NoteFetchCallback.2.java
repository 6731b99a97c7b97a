package com.bridarex.babygue.services.sync;

import android.util.Log;

import com.bridarex.babygue.util.SyncTools;
import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.RemoteListCallback;

import java.util.List;

/**
 * Receives the remote note list, fills pending counts, then re-enters doNextStep with stepState
 * already 1. A null list is treated as empty.
 */
class NoteFetchCallback implements RemoteListCallback {
  final NoteSyncer syncer;

  NoteFetchCallback(NoteSyncer syncer) {
    this.syncer = syncer;
  }

  @Override
  public void onResult(boolean success, List notes, RemoteException error) {
    if (!success) {
      syncer.finishSync(false, "can't fetch remote notes");
    } else {
      syncer.remoteNotes = notes;
      Log.d("SyncNote", "remoteNotesNum: " + (syncer.remoteNotes != null ? Integer.valueOf(syncer.remoteNotes.size()) : "0"));
      syncer.countPending();
      SyncTools.markSyncText(syncer.context, 0, syncer.pendingUploadCount, 0, syncer.pendingDownloadCount);
      syncer.doNextStep();
    }
  }
}
