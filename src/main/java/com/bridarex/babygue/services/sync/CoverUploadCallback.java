/*
 * Receives the result of WorkSyncTask's cover upload. It stores the remote cover object on the
 * task and drives the task to its next step.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.UploadListener;

class CoverUploadCallback implements UploadListener {
	final WorkSyncTask owner;
	
	CoverUploadCallback(WorkSyncTask up) {
		owner = up;
	}

	@Override
	public void onUploaded(Object cover, RemoteException excep) {
        // A null cover is the failure case: the task reports it and is not advanced.
        if (cover == null) {
            owner.notifyListener(false, "failed to upload cover thumb image");
            return;
        }

        // This must be set before advance(), because uploadWork() reads coverThumbData to replace
        // the remote cover.
        owner.coverThumbData = cover;
        if (!owner.advance()) {
            owner.notifyListener(false, "");
        }
	}

}
