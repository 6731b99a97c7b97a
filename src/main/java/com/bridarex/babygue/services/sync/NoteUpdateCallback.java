/*
 * Handles the result of a remote note update: failure ends the sync with the error text, and
 * success logs any non-empty output and advances the syncer.
 */
package com.bridarex.babygue.services.sync;

import android.util.Log;

class NoteUpdateCallback implements SyncListener {
  final NoteSyncer syncer;

  NoteUpdateCallback(NoteSyncer syncer) {
    this.syncer = syncer;
  }

  @Override
  public void onResult(boolean success, String output) {
    if (!success) {
      syncer.finishSync(false, "unable to update remote note: " + output);
    } else {
      if ((output != null) && (output.length() > 0)) {
        Log.e("SyncNote", "updateRemoteNote exception: " + output);
      }

      syncer.doNextStep();
    }
  }
}
