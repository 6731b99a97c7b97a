/*
 * Delivers download events to the listener on the thread whose Looper this handler was created on.
 * Progress messages become onProgress calls, and the final message becomes onComplete with the
 * result code from arg1.
 */
package com.bridarex.babygue.util;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
	static final int MSG_DOWNLOAD_PROGRESS = 1;
	static final int MSG_DOWNLOAD_ERROR = 2;
	final HttpDownloader owner;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_DOWNLOAD_PROGRESS:
			if (owner.listener != null) {
				owner.listener.onProgress(msg.arg1, owner.url, owner.localPath);
			}
			break;
		case MSG_DOWNLOAD_ERROR:
			if (owner.listener != null) {
				owner.listener.onComplete(msg.arg1, owner.url, owner.localPath);
			}
			break;
		default:
			break;

		}
	}

	DownloadHandler(HttpDownloader httpdownloader) {
		super();
		owner = httpdownloader;
	}
}
