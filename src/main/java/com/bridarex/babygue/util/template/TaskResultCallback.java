/*
 * Chains preset downloads: a successful task makes the downloader look for the next missing
 * template, while a failure ends the run.
 */
package com.bridarex.babygue.util.template;

class TaskResultCallback implements TemplateCallback {
	final PresetDownloadCallback outer;
	
	TaskResultCallback(PresetDownloadCallback parad) {
		this.outer = parad;
	}

	@Override
	public void onProgress(int percent) {

	}

	@Override
	public void onResult(boolean result, String errmsg) {
		// download next.
		if (result) {
			outer.downloader.downloadMissingTemplate();
		} else {
			outer.downloader.onDownloadResult(false);
		}
	}

}
