/*
 * Downloads one remote template package as a zip, unzips it on a background thread and, on
 * success, inserts the template's record into the local database. start() begins the download and
 * TemplateDownloadListener starts the unzip. UnzipThread posts its result through the handler to
 * onUnzipResult, which saves to the database and reports through notifyResult. stop() marks the
 * task cancelled and drops the callback, so no later result reaches the caller.
 */
package com.bridarex.babygue.util.template;

import android.content.Context;

import com.bridarex.babygue.db.dao.TemplateDao;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.services.sync.SyncConverter;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.remote.RemoteTemplate;
import com.bridarex.babygue.util.remote.RemoteTools;

public class TemplateDownloadTask {
	private Context context = null;
	private RemoteTemplate remoteFile = null;
	
	boolean downloading = false;
	String zipPath = "";
	boolean cancelled = false;
	
	/**
	 * Created with the task, so Handler's no-argument constructor binds it to the constructing
	 * thread's looper, and onUnzipResult runs on that thread.
	 */
	TemplateResultHandler handler = new TemplateResultHandler(this);
	TemplateCallback callback = null;
	
	public TemplateDownloadTask (Context ctx, 
			RemoteTemplate remote,
			TemplateCallback cb) {
		
		context = ctx;
		remoteFile = remote;
		callback = cb;
	}
	
	public boolean start() {
		if (remoteFile == null) {
			return false;
		}
		
		return downloadZip();
	}
	
	/**
	 * Returns true when there is no package to cancel, the cancel result while downloading, and
	 * false once the download has finished.
	 */
	public boolean stop() {
		cancelled = true;
		callback = null;
		
		if (remoteFile == null || remoteFile.getPackageFile() == null) {
			return true;
		}
		
		if (downloading) {
			return RemoteTools.cancelFile(remoteFile.getPackageFile());
		}
		
		return false;
	}
	
	void onUnzipResult(boolean success) {
		if (!success) {
			notifyResult(false, "failed to unzip template file - 2.");
			return;
		}
		
		if (!saveTemplateToDb()) {
			notifyResult(false, "failed to write local template db.");
		} else {
			notifyResult(true, "");
		}
	}
	
	boolean notifyResult(boolean result, String msg) {
		// The zip is deleted on every outcome, success or failure, before the caller hears the
		// result.
		FileTools.deleteFile(zipPath);
		
		if (callback != null) {
			callback.onResult(result, msg);
		}
		
		return true;
	}
	
	private boolean downloadZip() {
		if (remoteFile == null || remoteFile.getPackageFile() == null) {
			return false;
		}
		
		// The zip is named by the template uid inside the images directory.
		zipPath = FileTools.getImagesDir() + "/" + remoteFile.getUid() + ".zip";
		boolean ret = RemoteTools.downloadFile(remoteFile.getPackageFile(), zipPath, new TemplateDownloadListener(this));
		if (ret) {
			downloading = true;
		}
		
		return ret;
	}
	
	boolean startUnzip() {
		UnzipThread unzip = new UnzipThread(this);
		unzip.start();
		return true;
	}

	private boolean saveTemplateToDb() {
		Template tpl = new Template();
		SyncConverter.applyRemoteTemplate(context, remoteFile, tpl);
		long id = TemplateDao.getInstance(context).insertTemplate(tpl);
		// A negative id from the insert counts as a failed save.
		return id >= 0;
	}
}
