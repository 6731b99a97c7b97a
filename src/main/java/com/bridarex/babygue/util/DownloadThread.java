/*
 * Runs one download off the calling thread, then posts its 0-or-1 result code to the owner's
 * handler for onComplete.
 */
package com.bridarex.babygue.util;

class DownloadThread extends Thread {
	final HttpDownloader owner;

	@Override
	public void run() {
		int code = owner.download();
		owner.handler.obtainMessage(DownloadHandler.MSG_DOWNLOAD_ERROR, code,
				0).sendToTarget();
	}

	DownloadThread(HttpDownloader httpdownloader) {
		super();
		owner = httpdownloader;
	}
}
