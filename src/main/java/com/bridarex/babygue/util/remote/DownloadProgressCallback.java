/*
 * Forwards each progress value from the cloud SDK to the ProgressDataCallback's reportProgress as
 * an int, and does nothing when no listener was given.
 */
package com.bridarex.babygue.util.remote;

import com.avos.avoscloud.ProgressCallback;

final class DownloadProgressCallback extends ProgressCallback {
	final ProgressDataCallback listener;
	
	DownloadProgressCallback(ProgressDataCallback listener) {
		this.listener = listener;
	}
	
	@Override
	public void done(Integer progress) {
		if (null != listener) {
			listener.reportProgress(progress.intValue());
		}
	}
}
