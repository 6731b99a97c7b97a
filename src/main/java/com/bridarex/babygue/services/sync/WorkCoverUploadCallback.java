/*
 * Receives the result of WorkUploadTask's cover upload. On success it keeps the remote cover
 * object on the task and advances to writing the work record; otherwise it reports failure.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.UploadListener;

class WorkCoverUploadCallback implements UploadListener {
	final WorkUploadTask owner;

    WorkCoverUploadCallback(WorkUploadTask up) {
        owner = up;
    }

	@Override
	public void onUploaded(Object cover, RemoteException excep) {
        if (cover == null) {
            owner.notifyListener(false, "failed to upload cover thumb image");
            return;
        }

        // uploadWork() attaches coverUploaded, and notifyListener deletes it remotely if a later
        // step fails.
        owner.coverUploaded = cover;
        if (!owner.advance()) {
            owner.notifyListener(false, "");
        }

	}

}
