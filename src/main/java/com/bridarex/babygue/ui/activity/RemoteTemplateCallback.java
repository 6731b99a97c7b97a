/*
 * Receives the remote template list for SelectTemplateActivity and dismisses the progress
 * indicator first. On success it keeps the list in remoteTemplates and converts each non-null
 * entry into a new local Template via SyncConverter. It appends these to localTemplates and
 * refreshes. On failure it falls back to loading local templates only.
 */
package com.bridarex.babygue.ui.activity;

import android.util.Log;

import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.services.sync.SyncConverter;
import com.bridarex.babygue.util.remote.TemplateListListener;
import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.RemoteTemplate;

import java.util.List;

class RemoteTemplateCallback implements TemplateListListener {
	
	final SelectTemplateActivity activity;
	
	RemoteTemplateCallback(SelectTemplateActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onComplete(boolean success, List<RemoteTemplate> notes, RemoteException e) {
		activity.dismissProgress();
		if (success) {
			activity.remoteTemplates = notes;
			// A null list counts as zero templates, so the loop is skipped and only the refresh
			// runs.
			int remoteTemplatesNum = (activity.remoteTemplates == null) ? 0 : activity.remoteTemplates.size();
			
			Log.d("SelectTemplateActivity", "remoteTemplatesNum: " + remoteTemplatesNum);
			
	    	for (int i = 0; i < remoteTemplatesNum; i++) {
	    		RemoteTemplate rt = activity.remoteTemplates.get(i);
	    		if (rt != null) {
	    			Template temp = new Template();
	    			
	    			SyncConverter.applyRemoteTemplate(activity.getApplicationContext(), rt, temp);
	    			activity.localTemplates.add(temp);
	    		}
	    	}
	    	activity.refreshLocalTemplates();
		} else {
			Log.d("SelectTemplateActivity", "getRemoteTemplateList failed: can't fetch remote templates");
			activity.loadLocalTemplates();
		}
	}
	
}
