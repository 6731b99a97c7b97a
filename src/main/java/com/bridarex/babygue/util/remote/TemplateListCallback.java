/*
 * Hands the whole template list from RemoteTools.getRemoteTemplatesByType to the listener
 * unchanged. Success is true exactly when no error was raised; the list may be null or empty and
 * is not checked.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;

import java.util.List;

final class TemplateListCallback extends FindCallback<RemoteTemplate> {
	final TemplateListListener listener;
	
	TemplateListCallback(TemplateListListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void done(List<RemoteTemplate> list, AVException e) {
		Log.d("RemoteTools", "getRemoteTemplates: " + (null == e ? "null" : e.getMessage()));
		
        RemoteException ree = RemoteException.mapAVExceptionToRemoteException(e);
        boolean succeed = (null == e);

        if (null != listener) {
        	listener.onComplete(succeed, list, ree);
        }
		
	}
}
