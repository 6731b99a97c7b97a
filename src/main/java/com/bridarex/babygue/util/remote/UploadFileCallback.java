/*
 * When an upload save finishes, hands UploadListener the AVFile that was being saved on success,
 * or null on failure, together with the mapped error. Failures also print their stack trace.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.SaveCallback;

class UploadFileCallback extends SaveCallback {
	private final AVFile file;
	private final UploadListener callback;

	UploadFileCallback(AVFile file, UploadListener callback) {
		super();
		this.file = file;
		this.callback = callback;
	}

	@Override
	public void done(AVException error) {
		Log.d("RemoteTools", "uploadFile: " + ((error == null)? "null" : error));
		if (error != null) {
			Log.d("RemoteTools", "printStackTrace()");
			error.printStackTrace();
		}
		
		// The file reference comes from construction, not from the callback, so the caller must
		// pass the same instance it saved.
		AVFile uploaded = ((error == null)? file : null);
		
		RemoteException err = RemoteException.mapAVExceptionToRemoteException(error);
		
		if (callback != null) {
			callback.onUploaded(uploaded, err);
		}
	}
}
