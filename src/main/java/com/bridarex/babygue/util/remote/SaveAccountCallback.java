/*
 * Completes RemoteTools.saveRemoteAccount by telling the SaveAccountListener whether the save
 * succeeded, true exactly when no error was raised, along with the mapped error. A null listener
 * leaves only the log entry.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;

final class SaveAccountCallback extends SaveCallback {
	final SaveAccountListener listener;

	SaveAccountCallback(SaveAccountListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void done(AVException e) {
		Log.d("RemoteTools", "modifyRemoteAccount: " + (null == e ? "null" : e.getMessage()));
		
        RemoteException ree = RemoteException.mapAVExceptionToRemoteException(e);
        boolean succeed = false;
        if (null == e) {
        	succeed = true;
        }

        if (null != listener) {
        	listener.onComplete(succeed, ree);
        }
	}
}
