/*
 * Handles the end of NoteDownloadTask's detail-image download and reports the outcome to the
 * task's listener. When the download fails, it first removes the note row that the task inserted.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.DownloadListener;

//辅助类NoteDownloadTask 处理详尽说明图的下载
class DetailDownloadCallback implements DownloadListener {
	final NoteDownloadTask owner;
	DetailDownloadCallback(NoteDownloadTask down) {	owner = down;	}
	
	@Override
	public void onProgress(int progress, String url, String path) {
		//do nothing
	}
	

	@Override
	public void onFinished(int result, String url, String path) {
		// A result code of 0 means success, and any other value counts as failure.
		boolean ret = (result == 0) ? true : false;
		if (!ret) {
            //协助主体数据删除操作
            owner.isNoteSaved();
        }

		// The listener hears this fixed message on success and on failure alike; only the flag
		// tells them apart.
		if (owner.listener != null)
		{
			owner.listener.onResult(ret, "fail to download detail image.");
		}		
	}
}
