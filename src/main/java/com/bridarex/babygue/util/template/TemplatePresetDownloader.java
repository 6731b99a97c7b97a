/*
 * Downloads missing preset templates one at a time. start() begins a run only when a preset is
 * missing. downloadMissingTemplate finds the first missing uuid in the local database and requests
 * its remote metadata through PresetDownloadCallback. Each successful task calls back into
 * downloadMissingTemplate, so the loop ends when nothing is missing, a step fails or stop() is
 * called. The downloading flag guards against overlapping runs and is cleared by onDownloadResult.
 */
package com.bridarex.babygue.util.template;

import android.content.Context;
import android.util.Log;

import com.bridarex.babygue.db.dao.TemplateDao;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.util.remote.RemoteTools;

public class TemplatePresetDownloader {
	private static final String TAG = TemplatePresetDownloader.class.getSimpleName();
	
	Context context = null;
	private boolean downloading = false;
	private boolean stopped = false;
	TemplateDownloadTask currentTask = null;
	
	public TemplatePresetDownloader(Context ctx) {
		context = ctx;
	}
	
	void onDownloadResult(boolean result) {
		Log.d(TAG, "download result: " + result);
		downloading = false;
	}
	
	private boolean hasMissingTemplate() {
		String tempUid = findMissingTemplateUuid();
		return (tempUid != null && tempUid.length() != 0);
	}
	
	/**
	 * Returns the first uuid in good_template with no database record, or an empty string when
	 * none is missing or the DAO is unavailable.
	 */
	private String findMissingTemplateUuid() {
		TemplateDao dao = TemplateDao.getInstance(context);
		if (dao == null) return "";
		
		String tempUid = "";
		int len = TemplatePreset.good_template.length;
		for (int i = 0; i < len; i++) {
			if ( !(TemplatePreset.good_template[i].length() > 0) ) continue;
			
			Template tempSaved = dao.findById(TemplatePreset.good_template[i]);
			if (tempSaved == null) {
				tempUid = TemplatePreset.good_template[i];
				break;
			}
		}
		
		return tempUid;
	}
	
	void downloadMissingTemplate() {
		String tempUid = findMissingTemplateUuid();
		// Checked before stopped, so a stop issued after the last template arrived still ends the
		// run as a success.
		if (tempUid == null || tempUid.length() == 0) {		
			// no missing template.
			onDownloadResult(true);
			return;
		}
		
		if (stopped) {
			onDownloadResult(false);
			return;
		}
		
		Log.d(TAG, "download template: " + tempUid);
		boolean ret = RemoteTools.getTemplateById(tempUid, new PresetDownloadCallback(this));
		// A lookup request that could not be sent ends the run at once.
		if (!ret) {
			onDownloadResult(false);
		}
	}
	
	public void start() {
		
		// A run already in progress is neither restarted nor duplicated.
		if (downloading) {
			return;
		}
		
		// nothing to download
		if (!hasMissingTemplate()) {
			return;
		}
		
		Log.d(TAG, "start()");
		downloading = true;
		// Cleared so that a run stopped earlier can start again.
		stopped = false;
		downloadMissingTemplate();
	}
	
	/**
	 * Stopping a running task ends the run here, as that task no longer reports back; otherwise
	 * downloading is cleared when the current step reports back.
	 */
	public void stop() {
		Log.d(TAG, "stop()");
		stopped = true;
		
		if (currentTask != null) {
			currentTask.stop();
			currentTask = null;
			onDownloadResult(false);
		}
	}
	
}
