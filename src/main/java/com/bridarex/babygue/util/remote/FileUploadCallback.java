/*
 * Ends an upload by giving the listener the AVFile on success, or null on failure, together with
 * the mapped error. Failures also get their stack trace printed.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.SaveCallback;

final class FileUploadCallback extends SaveCallback {
	final AVFile file;
	final ObjectResultCallback listener;
	
	FileUploadCallback(AVFile file, ObjectResultCallback listener) {
		this.file = file;
		this.listener = listener;
	}
	
	@Override
	public void done(AVException e) {
		Log.d("RemoteTools", "uploadFile: " + (null == e ? "null" : e));
		if (null != e) {
			Log.d("RemoteTools", "printStackTrace()");
			e.printStackTrace();
		}
		// The returned AVFile is the same object RemoteTools.uploadImageFile built and saved, not
		// a copy fetched back.
		AVFile retFile = (null == e) ? this.file : null;
        RemoteException ree = RemoteException.mapAVExceptionToRemoteException(e);
        if (null != listener) {
        	listener.complete(retFile, ree);
        }
	}
}
