/*
 * Lets an Android Handler advance a NoteSyncer: message code 0 calls the referenced syncer's
 * doNextStep, and other codes are ignored.
 */
package com.bridarex.babygue.services.sync;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

class NoteSyncHandler extends Handler {
  final NoteSyncer syncer;
  /**
   * The weak reference lets handling be skipped once the target syncer has been collected.
   */
  private WeakReference<NoteSyncer> syncerRef = null;

  public NoteSyncHandler(NoteSyncer syncer, NoteSyncer target) {
    this.syncer = null;
    syncerRef = new WeakReference(target);
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        Log.d("SyncNote", "receive break message.");
        // get() returns null once the syncer is collected, so the step is then silently skipped.
        if ((syncerRef != null) && (syncerRef.get() != null)) {
          ((NoteSyncer)syncerRef.get()).doNextStep();
        }
      default:
        break;
    }
  }
}
