/*
 * Finishes a file download. When there is no error and decryptKey is non-empty, it writes the
 * bytes through FileUtil.writeBytes and reports that write's result. RemoteTools.downloadFile
 * fills decryptKey from its decryptFilepath. With an empty or null key, success means only that no
 * error occurred.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.GetDataCallback;
import com.bridarex.babygue.util.FileUtil;

final class FileDownloadCallback extends GetDataCallback {
	final String decryptKey;
	final ProgressDataCallback listener;
	
	FileDownloadCallback(String decryptKey, ProgressDataCallback listener) {
		this.decryptKey = decryptKey;
		this.listener = listener;
	}
	
	@Override
	public void done(byte[] bytes, AVException e) {
		Log.d("RemoteTools", "downloadFile: " + (null == e ? "null" : e.getMessage()));
		RemoteException ree = RemoteException.mapAVExceptionToRemoteException(e);
		boolean succeed = false;
		if (null == e) {
			if (null != decryptKey && 0 < decryptKey.length()) {
				succeed = FileUtil.writeBytes(bytes, decryptKey);
			} else {
				succeed = true;
			}
			
		}
		if (null != listener) {
			// The bytes are handed over as received, even when the write failed or an error
			// occurred.
			listener.complete(succeed, bytes, ree);
		}
	}
}
