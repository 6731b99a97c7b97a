/*
 * Queues picture downloads so that the most recently added task sits at the head, and runs at most
 * one download at a time. addTask puts the task at the head, removing an equal one first, then
 * calls startNextTask. If nothing is running, startNextTask passes the head task to
 * RemoteTools.downloadFile. The file goes into a per-instance UUID directory, with a
 * RemotePicDownloadCallback that holds this helper and the task. The running task stays in the
 * queue until removeTask takes out that exact object.
 */
package com.bridarex.babygue.util;

import android.util.Log;

import com.bridarex.babygue.util.remote.RemoteTools;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Queues remote pictures and downloads them into a local directory,
 * the most recently added task first.<br>
 */
public class RemotePicDownloadHelper {

	//========================================================================
	// Classes
	//========================================================================
	
	class TaskData {
		/**
		 * remoteObjType is always 1 here, because addTask never sets it.
		 */
		TaskData() {
			this.remoteObj = null;
			this.localPath = "";
			this.remoteObjType = 1;
		}
		
		@Override
		public boolean equals(Object o) {
			boolean result = false;
			// Two tasks are equal when they share a local path and type, whatever their remote
			// object, so a second request for the same path counts as a duplicate.
			TaskData other = (TaskData)o;
			if (	(this.localPath != null) &&
					(other.localPath != null) &&
					(this.localPath.equals(other.localPath)) &&
					(this.remoteObjType == other.remoteObjType)
					) {
				result = true;
			}
			
			return result;
		}
		
		public Object remoteObj;
		public String localPath;
		public int remoteObjType;
	}
	
	//========================================================================
	// Members
	//========================================================================
	
	private ArrayList pendingTasks;
	/**
	 * An empty array used only as the monitor for the queue.
	 */
	private byte[] lock;
	boolean running;
	OnCompleteListener listener;
	String downloadDir;
	
	//========================================================================
	// Constructors
	//========================================================================
	
	public RemotePicDownloadHelper(OnCompleteListener callback) {
		pendingTasks = new ArrayList();
		lock = new byte[] {};
		running = false;
		listener = null;
		downloadDir = "";
		
		// Each helper instance downloads into its own random subdirectory.
		downloadDir = FileTools.getImagesDir() + "/" + UUID.randomUUID().toString();
		this.listener = callback;
	}

	//========================================================================
	// Public methods
	//========================================================================
	
	public void cancelAll() {
		// Only pending tasks are dropped; a download already started keeps going, and running
		// keeps its value.
		clearQueue();
	}
	
	public void setListener(OnCompleteListener callback) {
		listener = callback;
	}

	// Names other callers use (an OnFinishListener is an OnCompleteListener).
	public void setOnFinishListener(OnFinishListener callback) {
		setListener(callback);
	}

	public void download(Object rObj, String localStr) {
		addTask(rObj, localStr);
	}
	
	public void addTask(Object rObj, String localStr) {
		if ( (rObj != null) && (localStr != null) && (localStr.length() != 0) )
		{
			Log.d(TAG, "addTask: "+localStr);
			TaskData task = new TaskData();
			task.remoteObj = rObj;
			task.localPath = localStr;
			
			enqueueTask(task);
			startNextTask();
		}
	}

	//========================================================================
	// Private methods
	//========================================================================

	private void enqueueTask(TaskData task) {
		if ( (task == null) || (task.remoteObj == null) || (task.localPath == null) || (task.localPath.length() == 0) )
		{
			return;
		}
		
		synchronized (lock) {
			// Example: with the queue [B, A], adding A2 equal to A gives [A2, B].
			if (pendingTasks.contains(task))
			{
				pendingTasks.remove(task);
			}
			pendingTasks.add(0, task);
		}
	}
	
	final void removeTask(TaskData task) {
		if ( (task == null) || (task.remoteObj == null) || (task.localPath == null) || (task.localPath.length() == 0) )
		{
			return;
		}
		
		synchronized (lock) {
			// Only this very task: an equal one re-added while it downloaded stays queued.
			for (int i = 0; i < pendingTasks.size(); i++)
			{
				// Identity, not equals, is used here; see the comment above.
				if (pendingTasks.get(i) == task)
				{
					pendingTasks.remove(i);
					break;
				}
			}
		}
	}

	final void startNextTask() {
		// While a download is running, new tasks just wait in the queue.
		if (running != false)
		{
			// DO NOTHING
		} else {
			// The task is only peeked, not removed, so it stays at the head while it downloads.
			TaskData task = peekFirstTask();
			if (task != null)
			{
				Log.d(TAG, "startTask: "+task.localPath);
				boolean initResult = RemoteTools.downloadFile(task.remoteObj, downloadDir, 
						new RemotePicDownloadCallback(this, task));
				// If the download cannot start, running stays false and the task stays queued, so
				// the next addTask tries the head again.
				if (initResult)
				{
					running = true;
				}
			}
		}
	}
	
	private void clearQueue() {
		synchronized (lock) {
			pendingTasks.clear();
		}
	}
	
	private TaskData peekFirstTask() {
		synchronized (lock) {
			TaskData headTask = null;
			if (pendingTasks.size() > 0)
			{
				headTask = (TaskData)pendingTasks.get(0);
			}
			return headTask;
		}
	}
	
	//========================================================================
	// Constants
	//========================================================================
	
	static final String TAG = RemotePicDownloadHelper.class.getSimpleName();

}
