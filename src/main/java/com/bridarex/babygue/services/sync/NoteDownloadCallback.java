package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.SyncTools;

/**
 * Advances the chain after a note download. Any failure aborts the whole run.
 */
class NoteDownloadCallback implements DownloadListener {
  final NoteSyncer syncer;

  NoteDownloadCallback(NoteSyncer syncer) {
    this.syncer = syncer;
  }

  @Override
  public void onResult(boolean success, String output) {
    if (!success) {
      syncer.finishSync(false, "unable to download note: " + output);
    } else {
      // The second argument is pendingCount, so it is shown as both done and total for
      // uploads.
      SyncTools.markSyncText(syncer.context, syncer.pendingCount, syncer.pendingCount, ++syncer.doneCount, syncer.remoteMissingCount);
      syncer.doNextStep();
    }
  }
}
