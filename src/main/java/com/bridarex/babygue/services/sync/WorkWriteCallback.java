/*
 * Ends a WorkSyncTask by telling its listener whether the rewritten remote work was saved, with a
 * message only when it was not.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.SaveObjectResultListener;

class WorkWriteCallback implements SaveObjectResultListener {
	final WorkSyncTask owner;
	WorkWriteCallback(WorkSyncTask up) {	owner = up;	}
	
	@Override
	public void onResult(boolean result, RemoteException excep) {		
        if (!result) {
            owner.notifyListener(false, "failed to write remoteWork db.");
            return;
        }

        owner.notifyListener(true, "");
	}
}
