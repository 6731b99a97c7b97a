/*
 * Handles the result of a remote account change for UserSyncer: failure ends the sync, and success
 * advances it, failing with an empty message when doNextStep returns false.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.remote.DeleteCallback;
import com.bridarex.babygue.util.remote.RemoteException;

class UserAccountCallback implements DeleteCallback {
  final UserSyncer syncer;

  UserAccountCallback(UserSyncer syncer) {
    this.syncer = syncer;
  }

  @Override
  public void onResult(boolean success, RemoteException e) {
    if (!success)
      syncer.finishSync(false, "can't modify remote account");
    else if (!syncer.doNextStep())
      syncer.finishSync(false, "");
  }
}
