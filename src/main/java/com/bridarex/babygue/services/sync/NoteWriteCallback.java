/*
 * Ends a NoteSyncTask by telling its listener whether the rewritten remote note was saved, with a
 * message only when it was not.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.SaveObjectResultListener;

class NoteWriteCallback implements SaveObjectResultListener {
	final NoteSyncTask owner;
	NoteWriteCallback(NoteSyncTask up) {	owner = up;	}
	
	@Override
	public void onResult(boolean result, RemoteException excep) {
        if (!result) {
            owner.notifyListener(false, "failed to write remoteNote db.");
            return;
        }

        owner.notifyListener(true, "");
	}
}
