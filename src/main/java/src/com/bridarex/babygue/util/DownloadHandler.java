/*
 * Delivers download events to the listener on the thread whose Looper the handler was bound to,
 * passing arg1 as the percent or the result code along with the downloader's url and path.
 */
package com.bridarex.babygue.util;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
	final HttpDownloader downloader;
	public static final int DOWNLOAD_PROGRESS = 1;
	public static final int DOWNLOAD_FINISHED = 2;

	DownloadHandler(HttpDownloader d) {
		downloader = d;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case DOWNLOAD_PROGRESS:
			if (downloader.listener != null) {
				downloader.listener.onProgress(msg.arg1, downloader.url,
						downloader.localPath);
			}
			break;

		case DOWNLOAD_FINISHED:
			if (downloader.listener != null) {
				downloader.listener.onFinished(msg.arg1, downloader.url,
						downloader.localPath);
			}
			break;
		}
	}
}
