/*
 * Binder that carries the SyncService instance to clients binding to it.
 */
package com.bridarex.babygue.services.sync;

import android.os.Binder;

public class SyncServiceBinder extends Binder {
  final SyncService service;

  public SyncServiceBinder(SyncService service) {
    this.service = service;
  }
}
