/*
 * Runs the blocking download off the caller's thread, then posts its 0 or 1 result as
 * DOWNLOAD_FINISHED.
 */
package com.bridarex.babygue.util;

class DownloadThread extends Thread {
	final HttpDownloader downloader;

	DownloadThread(HttpDownloader d) {
		downloader = d;
	}

	@Override
	public void run() {
		int nRet = downloader.downloadToFile();
		downloader.handler.obtainMessage(DownloadHandler.DOWNLOAD_FINISHED,
				nRet, 0).sendToTarget();
	}
}
