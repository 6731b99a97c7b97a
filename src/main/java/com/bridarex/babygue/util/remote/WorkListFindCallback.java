/*
 * Hands the result of a cloud query for works to a WorkListListener: it logs the error message,
 * maps the AVException to a RemoteException and reports success exactly when no exception arrived,
 * along with the found list.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;

import java.util.List;

final class WorkListFindCallback extends FindCallback<RemoteWork> {
	final WorkListListener listener;
	
	WorkListFindCallback(WorkListListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void done(List<RemoteWork> list, AVException e) {
		Log.d("RemoteTools", "getRemoteWorksFromLastModifiedAt: " + (null == e ? "null" : e.getMessage()));
		
        RemoteException ree = RemoteException.mapAVExceptionToRemoteException(e);
        boolean succeed = (null == e);

        // With no listener, the result is only logged.
        if (null != listener) {
        	listener.onComplete(succeed, list, ree);
        }
	}
}
