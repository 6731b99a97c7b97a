/*
 * Receives downloaded bytes, writes them to a local file named by the key when there is one, and
 * reports success, the bytes and the mapped error to DownloadListener.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.GetDataCallback;
import com.bridarex.babygue.util.FileTools;

class DownloadFileCallback extends GetDataCallback {
	private final String key;
	private final DownloadListener callback;

	DownloadFileCallback(String key, DownloadListener callback) {
		super();
		this.key = key;
		this.callback = callback;
	}

	@Override
	public void done(byte[] bytes, AVException exception) {
		Log.d("RemoteTools", "downloadFile: " + ((exception == null) ? "null" : exception.getMessage()));
		
		RemoteException err = RemoteException.mapAVExceptionToRemoteException(exception);
		boolean ok;
		if (exception == null) {
			// A null or empty key skips the write and counts as success; otherwise success is
			// whatever FileTools.writeBytes returns.
			if (key != null && key.length() > 0) {
				ok = FileTools.writeBytes(bytes, key);
			} else {
				ok = true;
			}
		} else {
			ok = false;
		}
		
		if (callback != null) {
			callback.onResult(ok, bytes, err);
		}
	}
}
