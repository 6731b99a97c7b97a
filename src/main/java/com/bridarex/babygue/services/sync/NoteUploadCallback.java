/*
 * Handles a note upload result: failure ends the sync, and success flags notes as changed, logs
 * any output, updates the status text and advances the syncer.
 */
package com.bridarex.babygue.services.sync;

import android.util.Log;

import com.bridarex.babygue.util.SyncTools;

class NoteUploadCallback implements UploadListener {
  final NoteSyncer syncer;

  NoteUploadCallback(NoteSyncer syncer) {
    this.syncer = syncer;
  }

  @Override
  public void onResult(boolean success, String output) {
    if (!success) {
      syncer.finishSync(false, "unable to upload note: " + output);
    } else {
      syncer.hasChanged = true;
      if ((output != null) && (output.length() > 0)) {
        Log.d("SyncNote", output);
      }

      // doneCount is incremented before the call, so the first of three pending uploads passes 1
      // and 3.
      SyncTools.markSyncText(syncer.context, ++syncer.doneCount, syncer.pendingCount, 0, syncer.remoteMissingCount);
      syncer.doNextStep();
    }
  }
}
