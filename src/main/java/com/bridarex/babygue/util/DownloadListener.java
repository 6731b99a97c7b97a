/*
 * Callbacks a download client implements to receive percent progress and the final result.
 */
package com.bridarex.babygue.util;

public interface DownloadListener {
	public void onProgress(int progress, String url, String localPath);

	public void onComplete(int result, String url, String localPath);
}
