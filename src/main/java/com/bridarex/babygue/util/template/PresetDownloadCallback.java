/*
 * Handles the metadata lookup for one missing preset template. On success it creates and starts a
 * download task, and that task's completion comes back through a TaskResultCallback. A failed
 * lookup, a null template or a task that fails to start ends the downloader's run.
 */
package com.bridarex.babygue.util.template;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.RemoteTemplate;
import com.bridarex.babygue.util.remote.RemoteTemplateCallback;

class PresetDownloadCallback implements RemoteTemplateCallback {
	final TemplatePresetDownloader downloader;
	
	PresetDownloadCallback(TemplatePresetDownloader downloader) {
		this.downloader = downloader;
	}
	
	@Override
	public void onResult(boolean success,
			RemoteTemplate remoteFile, RemoteException err) {
		
		if (!success || remoteFile == null) {
			downloader.onDownloadResult(false);
			return;
		}
		
		// download template from remote.
		downloader.currentTask = new TemplateDownloadTask(downloader.context, remoteFile, new TaskResultCallback(this));
		if (!downloader.currentTask.start()) {
			downloader.onDownloadResult(false);
			return;
		}
	}
}
