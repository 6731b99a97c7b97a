/*
 * Completes RemoteTools.saveRemoteObject. Success is true exactly when no error occurred, and it
 * goes with the mapped error to the SaveObjectListener if one was given.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;

final class SaveObjectCallback extends SaveCallback {
	final SaveObjectListener listener;
	
	SaveObjectCallback(SaveObjectListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void done(AVException e) {
		Log.d("RemoteTools", "saveRemoteObject: " + (null == e ? "null" : e.getMessage()));
		
		RemoteException ree = RemoteException.mapAVExceptionToRemoteException(e);
		boolean succeed = (null == e);
		
		if (null != listener) {
			listener.onComplete(succeed, ree);
		}
	}
}
