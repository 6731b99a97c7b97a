/*
 * Downloads one URL to a local file on a background thread and reports back through
 * DownloadListener. startDownload checks the arguments and starts a DownloadThread, which calls
 * download(). download posts percent progress to the handler while writing, and the thread then
 * posts the 0/1 result. The handler is built in a field initializer, so it binds to the Looper of
 * the thread that constructs the downloader, and every listener call runs there.
 */
package com.bridarex.babygue.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpDownloader {
	/**
	 * DownloadHandler reads these fields directly when it calls the listener.
	 */
	String url = "";
	String localPath = "";
	DownloadListener listener = null;
	DownloadHandler handler = new DownloadHandler(this);

	public HttpDownloader(String strUrl, String strLocalPath,
			DownloadListener listener) {
		url = strUrl;
		localPath = strLocalPath;
		this.listener = listener;
	}

	/**
	 * Blocks until done. Returns 0 when the whole body was written to localPath, and 1 on any
	 * error, including a status outside 200 to 299.
	 */
	final int download() {
		String TAG = "HttpDownload";
		Log.d(TAG, "httpDownloadThread");

		boolean downloadSucceed = false;
		File file = new File(localPath);
		if (file == null) {
			return 1;
		}

		HttpParams httpParameter = new BasicHttpParams();
		// Allows 10 s to connect and 15 s of socket silence before failing.
		HttpConnectionParams.setConnectionTimeout(httpParameter, 10 * 1000);
		HttpConnectionParams.setSoTimeout(httpParameter, 15 * 1000);
		DefaultHttpClient httpclient = new DefaultHttpClient(httpParameter);
		HttpGet httpget = new HttpGet(url);
		Log.d(TAG, "start to download " + url);
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			HttpResponse mHttpResponse = httpclient.execute(httpget);
			int statusCode = mHttpResponse.getStatusLine().getStatusCode();
			if (statusCode < 200 || statusCode >= 300) {
				throw new IOException("HTTP status " + statusCode);
			}
			HttpEntity mHttpEntity = mHttpResponse.getEntity();
			long totalSize = mHttpEntity.getContentLength();
			Log.d(TAG, "get \"" + url + "\" content Length: " + totalSize);
			is = mHttpEntity.getContent();
			fos = new FileOutputStream(file);
			if (is != null && fos != null) {

				byte[] buf = new byte[8192];
				int len = 0;
				long recievedSize = 0;
				int oldProgress = 0;
				while ((len = is.read(buf)) != -1) {
					fos.write(buf, 0, len);
					fos.flush();
					recievedSize += len;
					// Progress is posted only when the server sends a content length, and only
					// when the whole percent rises. With 200000 bytes total, a full first
					// 8192-byte read gives 4 and a second gives 8.
					if (totalSize > 0) {
						int progress = (int) (recievedSize * 100 / totalSize);
						if (progress >= (oldProgress + 1)) {
							oldProgress = progress;
							Log.d(TAG, "notify \"" + url + "\" progress: "
									+ progress);
							handler.obtainMessage(
									DownloadHandler.MSG_DOWNLOAD_PROGRESS,
									progress, 0).sendToTarget();

						}
					}
				}// end while
				downloadSucceed = true;
			}// end if
			// Closed here on success; the finally block closes again to cover the error path.
			if (fos != null)
				fos.close();
			if (is != null)
				is.close();
		} catch (Exception e) {
			Log.e(TAG,
					"download \"" + url + "\" Failed: " + e.getMessage()
							+ " Cause-" + e.getCause());
			e.printStackTrace();
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
			}
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
		}

		// Each download builds its own client, so its connection manager is shut down here.
		if (httpclient != null)
			httpclient.getConnectionManager().shutdown();

		return (downloadSucceed ? 0 : 1);
	}

	/**
	 * True only means the thread was started; the outcome arrives later in onComplete. A null or
	 * empty url or path returns false with no callback.
	 */
	public boolean startDownload() {
		String TAG = "HttpDownload";
		Log.d(TAG, "HttpDownload start called!! url-" + url + " localPath-"
				+ localPath);
		boolean bRet = false;
		if (url == null || url.length() == 0 || localPath == null
				|| localPath.length() == 0) {
			Log.d(TAG, "error param: strUrl-" + url + " strLocalPath-"
					+ localPath);
			return false;
		} else {
			new DownloadThread(this).start();
			bRet = true;
		}
		return bRet;
	}

}
