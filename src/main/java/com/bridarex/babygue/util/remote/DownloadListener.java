/*
 * Receives download progress as a percentage, then the final result with its bytes.
 */
package com.bridarex.babygue.util.remote;

public interface DownloadListener {
	public void onProgress(int percentDone);
	public void onResult(boolean succeeded, byte [] data, RemoteException error);
}
