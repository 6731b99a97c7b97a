/*
 * Contract through which WorkSync reports progress percentages and its final result.
 */
package com.bridarex.babygue.services.sync;

public interface WorkSyncListener {

	void onProgress(int percent);
	
	void onFinished(boolean success, String error, boolean needToSyncBaby);
}
