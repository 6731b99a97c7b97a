package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.SignUpCallback2;

/**
 * Final step of WorkSyncTask; the save result becomes the task result.
 */
class WorkWriteCallback implements SignUpCallback2 {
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
