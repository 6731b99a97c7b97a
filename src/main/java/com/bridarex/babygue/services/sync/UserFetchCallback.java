/*
 * Handles a fetched remote account: a null user ends the sync, and otherwise the local user is
 * reloaded and the remote one stored before advancing.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.util.remote.AccountListener;
import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.RemoteUser;

class UserFetchCallback implements AccountListener {
  final UserSyncer syncer;

  UserFetchCallback(UserSyncer syncer) {
    this.syncer = syncer;
  }

  @Override
  public void onAccount(RemoteUser remoteUser, RemoteException e) {
    if (remoteUser == null) {
      syncer.finishSync(false, "can't found remoteUser");
    } else {
      // Refreshes the syncer's local user from the database by its current account.
      syncer.user = UserDao.getInstance(syncer.context).findByAccount(syncer.user.getAccount());
      syncer.remoteUser = remoteUser;
      if (!syncer.doNextStep())
        syncer.finishSync(false, "");
    }
  }
}
