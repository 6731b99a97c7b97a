/*
 * Reports a password-reset request: success is true exactly when the SDK gave no error, and the
 * mapped error is passed along. Without a listener, the outcome is only logged.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.RequestPasswordResetCallback;

final class ResetPasswordCallback extends RequestPasswordResetCallback {
	final ResetPasswordListener listener;
	
	ResetPasswordCallback(ResetPasswordListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void done(AVException e) {
		Log.d("RemoteTools", "resetPassword: " + (null == e ? "null" : e.getMessage()));
		RemoteException ree = RemoteException.mapAVExceptionToRemoteException(e);
		boolean succeed = (null == e);
		
		if (null != listener) {
			listener.onComplete(succeed, ree);
		}
	}
	
	
}
