/*
 * Finishes one download task of a RemotePicDownloadHelper. On failure it deletes the helper's
 * download path; on success it renames that path to the task's local path, and a failed rename
 * also counts as failure. It then removes the task, notifies the listener only on success, clears
 * the running flag and starts the next task.
 */
package com.bridarex.babygue.util;

import android.util.Log;

import com.bridarex.babygue.util.remote.DownloadListener;
import com.bridarex.babygue.util.remote.RemoteException;

class DownloadFinishCallback implements DownloadListener {

	private final RemotePicDownloadHelper.TaskData taskData;
	final RemotePicDownloadHelper helper;

	DownloadFinishCallback(RemotePicDownloadHelper helper, RemotePicDownloadHelper.TaskData taskData) {
		this.helper = helper;
		this.taskData = taskData;
	}

	@Override
	public void onProgress(int progress) {

	}

	@Override
	public void onResult(boolean isSuccess, byte[] responseData,
			RemoteException error) {
		boolean success = isSuccess;
		if (!success) {
			FileTools.deleteFile(helper.downloadDir);
		} else {
			success = FileTools.renameFile(helper.downloadDir, taskData.localPath);
		}
		Log.d(RemotePicDownloadHelper.TAG, "finishTask: " + taskData.localPath);
		helper.removeTask(taskData);
		if (success && helper.listener != null) {
			helper.listener.onComplete();
		}
		helper.running = false;
		helper.startNextTask();
	}

}
