/*
 * Extracts a task's downloaded zip into the templates directory off the calling thread, then posts
 * the result as message 0 to the task's handler.
 */
package com.bridarex.babygue.util.template;

import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.ZipUtils;

class UnzipThread extends Thread {
	final TemplateDownloadTask task;
	
	UnzipThread(TemplateDownloadTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		String dir = FileTools.getTemplatesDir();
		
		boolean ret = ZipUtils.unzip(task.zipPath, dir);
		
		task.handler.obtainMessage(0, ret ? 1 : 0, 0).sendToTarget();
	}
}
