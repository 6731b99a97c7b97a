/*
 * Completes RemoteTools.getRemoteWorkByWorkId by passing every matching work, not only the first,
 * to the WorkListListener. Success is true exactly when no error was raised, and the list is
 * passed unchanged, possibly null.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;

import java.util.List;

final class WorkByIdCallback extends FindCallback<RemoteWork> {
	final WorkListListener listener;
	
WorkByIdCallback(WorkListListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void done(List<RemoteWork> list, AVException e) {
		Log.d("RemoteTools", "getRemoteWorkByWorkId: " + (null == e ? "null" : e.getMessage()));
		
		RemoteException ree = RemoteException.mapAVExceptionToRemoteException(e);
        boolean succeed = (null == e);

        if (null != listener) {
        	listener.onComplete(succeed, list, ree);
        }
	}
}
