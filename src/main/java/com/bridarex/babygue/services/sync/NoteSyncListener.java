/*
 * Callback contract for note sync progress and its final outcome.
 */
package com.bridarex.babygue.services.sync;

public abstract interface NoteSyncListener
{
  public abstract void onProgress(int progress);

  public abstract void onFinished(boolean success, String message, boolean notesChanged);
}
