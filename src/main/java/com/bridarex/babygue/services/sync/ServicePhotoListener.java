/*
 * Forwards photo sync progress and outcome to the SyncService, broadcasting a work change when
 * photos changed; failure ends the service sync with the message, and success runs its next step.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.SyncTools;

class ServicePhotoListener implements SyncProgressListener {
  final SyncService service;

  ServicePhotoListener(SyncService service) {
    this.service = service;
  }

  @Override
  public void onProgress(int percent) {
    // Out-of-range percentages are ignored.
    if ((percent >= 0) && (percent <= 100))
      SyncTools.markSyncProgress(this.service.getApplicationContext(), 3, percent);
  }

  @Override
  public void onFinished(boolean success, String output, boolean photosChanged) {
    if (photosChanged) {
      this.service.broadcastWorkChanged();
    }
    if (!success)
      this.service.finishSync(false, output);
    else
      this.service.doNextStep();
  }
}
