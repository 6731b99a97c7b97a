/*
 * Completes a template lookup by uid, reporting only the first match. Success reflects only the
 * absence of an error, so a query with zero matches still reports success with a null template.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;

import java.util.List;

final class TemplateByIdCallback extends FindCallback<RemoteTemplate> {
	final TemplateListener listener;
	
	TemplateByIdCallback(TemplateListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void done(List<RemoteTemplate> list, AVException e) {
		Log.d("RemoteTools", "getRemoteTemplateById: " + (null == e ? "null" : e.getMessage()));
		
        RemoteException ree = RemoteException.mapAVExceptionToRemoteException(e);
        boolean succeed = (null == e);
        RemoteTemplate template = null;
        int count = (null == list) ? 0 : list.size();
        if (0 < count) {
        	// Any further matches in the list are ignored.
        	template = list.get(0);
        }

        if (null != listener) {
        	listener.onComplete(succeed, template, ree);
        }
	}
}
