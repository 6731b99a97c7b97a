/*
 * Handles the user sync outcome for the SyncService: broadcasts any user change, then ends or
 * advances the service sync.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.SyncTools;

class ServiceUserListener implements SyncServiceFinishCallback {
  final SyncService service;

  ServiceUserListener(SyncService service) {
    this.service = service;
  }

  @Override
  public void onFinished(boolean success, String output, boolean userChanged) {
    if (userChanged) {
      this.service.broadcastUserChanged();
    }
    // User progress is all or nothing: 100 on success, 0 on failure.
    SyncTools.markSyncProgress(this.service.getApplicationContext(), 1, success ? 100 : 0);
    if (!success)
      this.service.finishSync(false, output);
    else
      this.service.doNextStep();
  }
}
