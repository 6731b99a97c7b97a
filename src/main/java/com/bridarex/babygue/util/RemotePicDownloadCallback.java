/*
 * Finishes one picture download for RemotePicDownloadHelper. On failure it deletes
 * helper.downloadDir; on success it renames that file to the task's localPath. It then removes the
 * task, calls the helper's listener only if both the download and the rename succeeded, clears
 * helper.running and asks the helper for the next task.
 */
package com.bridarex.babygue.util;

import android.util.Log;

import com.bridarex.babygue.util.remote.ProgressDataCallback;
import com.bridarex.babygue.util.remote.RemoteException;

class RemotePicDownloadCallback implements ProgressDataCallback{
	
	final RemotePicDownloadHelper helper;
	final RemotePicDownloadHelper.TaskData taskData;
	
	RemotePicDownloadCallback(RemotePicDownloadHelper helper, RemotePicDownloadHelper.TaskData taskData){
		this.helper = helper;
		this.taskData = taskData;
	}

	/**
	 * Progress reports are ignored; only completion is handled.
	 */
	@Override
	public void reportProgress(int progress) {		
	}

	@Override
	public void complete(boolean success, byte[] picData, RemoteException exception) {
		 //如果图片下载失败，需要删除已下载的图片文件
	    boolean finishSuccess = success;
	    if (!finishSuccess) {
	    	FileUtil.deleteFile(helper.downloadDir);
	    } else {
        	// A failed rename turns the result into a failure, so the listener is not called.
        	finishSuccess = FileUtil.renameFile(helper.downloadDir, taskData.localPath);
	    }
	    
	    Log.d(RemotePicDownloadHelper.TAG, "finishTask: " + taskData.localPath);
	    
	    helper.removeTask(taskData);

	    if (finishSuccess) {
	    	OnCompleteListener listener = helper.listener;
	    	if (listener != null){
	    		listener.onComplete();
	    	}
	    }

		// running is cleared first, so it is already false when startNextTask is called.
		helper.running = false;
	    helper.startNextTask();
		
	}
	
}
