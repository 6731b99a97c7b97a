/*
 * Downloads one URL to a local file on a background thread and reports to a listener.
 * startDownload checks the url and path and starts a DownloadThread, which runs downloadToFile and
 * posts the result through the shared DownloadHandler. Progress messages are posted from inside
 * the read loop, so the listener sees onProgress calls and then one onFinished, all on the
 * handler's thread.
 */
package com.bridarex.babygue.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpDownloader {
	String url = "";
	String localPath = "";
	DownloadListener listener = null;
	/**
	 * Handler's no-argument constructor binds to the current thread's Looper, so an HttpDownloader
	 * must be created on a thread that has one for its callbacks to arrive there.
	 */
	DownloadHandler handler = new DownloadHandler(this);

	public HttpDownloader(String strUrl, String strLocalPath, DownloadListener l) {
		url = strUrl;
		localPath = strLocalPath;
		listener = l;
	}

	final int downloadToFile() {
		Log.d("HttpDownload", "httpDownloadThread");
		int ret = 0;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		File file = new File(localPath);
		if (file == null) {
			ret = 1;
		} else {
			HttpParams httpParams = new BasicHttpParams(); // 设置连接超时和
															// Socket
															// 超时
			HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
			HttpConnectionParams.setSoTimeout(httpParams, 15 * 1000);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpGet httpGet = new HttpGet(url);
			Log.d("HttpDownload", "start to download " + url);
			boolean isDownloadSuccess = false;
			int percent = 0;
			int lastPercent = 0;
			long contentLength = -1;
			int readLength = -1;
			try {
				HttpResponse httpResponse = httpClient.execute(httpGet);
				HttpEntity httpEntity = httpResponse.getEntity();
				contentLength = httpEntity.getContentLength();
				Log.d("HttpDownload", "get \"" + url + "\" content Length: "
						+ contentLength);
				inputStream = httpEntity.getContent();
				// The local file is truncated and overwritten; bytes written before a failure stay
				// in it.
				outputStream = new FileOutputStream(file);
				if (inputStream != null && outputStream != null) {
					int BUFFER_SIZE = 8 * 1024; // set buffer size
					byte[] buffer = new byte[BUFFER_SIZE];
					long byteSum = 0;
					while ((readLength = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, readLength);
						outputStream.flush();
						byteSum += readLength;
						if (contentLength > 0) {
							// Percent is cumulative bytes over the declared length, rounded down:
							// 3,000 of 200,000 bytes gives 1. A message goes out only when the
							// percent rises by at least one point, and an unknown length of -1
							// sends none.
							percent = (int) (byteSum * 100 / contentLength);
							if (percent >= lastPercent + 1) {
								lastPercent = percent;
								Log.d("HttpDownload", "notify \"" + url + "\" progress: " + percent);
								handler.obtainMessage(DownloadHandler.DOWNLOAD_PROGRESS, percent, 0).sendToTarget();
							}
						}
					}
					// Success means the stream ended and the server answered with a 2xx status, so an
					// error page is not reported as the file.
					int statusCode = httpResponse.getStatusLine().getStatusCode();
					isDownloadSuccess = statusCode >= 200 && statusCode < 300;
				}
				if (outputStream != null) {
					outputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception exception) {
				Log.e("HttpDownload", "download \"" + url + "\" Failed: "
						+ exception.getMessage() + " Cause-"
						+ exception.getCause());
				exception.printStackTrace();
			} finally {
				FileTools.closeQuietly(outputStream);
				FileTools.closeQuietly(inputStream);
			}
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
			// 0 means success and 1 means failure, the same values onFinished receives.
			ret = isDownloadSuccess ? 0 : 1;
		}
		return ret;
	}

	public boolean startDownload() {
		Log.d("HttpDownload", "HttpDownload start called!! url-" + url
				+ " localPath-" + localPath);
		// A null or empty url or path returns false without starting a thread; true means only
		// that the thread has started.
		if (url == null || url.length() == 0 || localPath == null
				|| localPath.length() == 0) {
			Log.d("HttpDownload", "error param: strUrl-" + url
					+ " strLocalPath-" + localPath);
			return false;
		}
		new DownloadThread(this).start();

		return true;
	}

}
