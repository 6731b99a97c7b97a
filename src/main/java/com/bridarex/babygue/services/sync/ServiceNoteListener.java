/*
 * Relays note sync progress and outcome to the SyncService, broadcasting when notes changed, then
 * ending the service sync or moving it on.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.SyncTools;

class ServiceNoteListener implements NoteSyncListener {
  final SyncService service;

  ServiceNoteListener(SyncService service) {
    this.service = service;
  }

  @Override
  public void onProgress(int percent) {
    // Percentages outside 0 to 100 are dropped rather than clamped.
    if ((percent >= 0) && (percent <= 100))
      SyncTools.markSyncProgress(this.service.getApplicationContext(), 2, percent);
  }

  @Override
  public void onFinished(boolean success, String output, boolean notesChanged) {
    if (notesChanged) {
      this.service.broadcastNoteChanged();
    }
    if (!success)
      this.service.finishSync(false, output);
    else
      this.service.doNextStep();
  }
}
