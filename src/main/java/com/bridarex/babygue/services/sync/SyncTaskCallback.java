/*
 * Progress and completion callbacks through which NoteSyncer reports its run.
 */
package com.bridarex.babygue.services.sync;

public interface SyncTaskCallback {
	public void onProgress(int percentage);

	public void onFinished(boolean isSuccess, String errorMsg, boolean hasChanged);
}
