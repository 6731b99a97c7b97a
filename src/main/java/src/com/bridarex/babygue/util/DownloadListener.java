/*
 * Download callbacks: percent progress, and a result of 0 for success or 1 for failure.
 */
package com.bridarex.babygue.util;

public interface DownloadListener {
	public void onFinished(int result, String strUrl, String strLocalPath);
	public void onProgress(int percent, String strUrl, String strLocalPath);
}
