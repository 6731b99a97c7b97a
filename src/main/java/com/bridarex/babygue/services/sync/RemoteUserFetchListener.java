/*
 * Receives the fetched remote account. A null result ends the user sync. Otherwise the local user
 * is reread, the remote copy is stored, and UserSyncer compares the two in step 1.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.RemoteUser;
import com.bridarex.babygue.util.remote.UserResultCallback;

//UserResultCallback实现RemoteTools.getRemoteAccount调用时的返回。
class RemoteUserFetchListener implements UserResultCallback {
	final UserSyncer	syncer;

	RemoteUserFetchListener(UserSyncer syncer) {
		this.syncer = syncer;
	}

	@Override
	public void complete(RemoteUser remoteUser, RemoteException exception) {
		if (remoteUser == null) {
			syncer.finishSync(false, "can't found remoteUser");
		} else {
			// The local row is read again by account, so step 1 compares against the database as
			// it is now.
			syncer.user = UserDao.getInstance(syncer.context).getUserByAccount(syncer.user.getAccount());
			syncer.remoteUser = remoteUser;

			if (!syncer.doNextStep())
				syncer.finishSync(false, "");

		}
	}
}
