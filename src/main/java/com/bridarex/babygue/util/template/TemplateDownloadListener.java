/*
 * Handles the package zip download for a TemplateDownloadTask. Progress is forwarded to the task's
 * callback and a failed download is reported through the task. A successful download starts
 * unzipping, unless the task was cancelled; then the zip is deleted and nothing is reported.
 */
package com.bridarex.babygue.util.template;

import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.remote.DownloadListener;
import com.bridarex.babygue.util.remote.RemoteException;

class TemplateDownloadListener implements DownloadListener {
	final TemplateDownloadTask task;
	
	TemplateDownloadListener(TemplateDownloadTask task) {
		this.task = task;
	}

	@Override
	public void onProgress(int percent) {
		if (task.callback != null) {
			task.callback.onProgress(percent);
		}
	}

	@Override
	public void onResult(boolean result, byte[] data,
			RemoteException err) {
		// Cleared first, so a later stop() no longer tries to cancel a download that has already
		// finished.
		task.downloading = false;
		if (!result) {
			task.notifyResult(false, "failed to download template file.");
			return;
		}
		
		if (!task.cancelled) {
			if (!task.startUnzip()) {
				task.notifyResult(false, "failed to unzip template file - 1.");
				return;
			}
		} else {
			FileTools.deleteFile(task.zipPath);
		}
	}

}
