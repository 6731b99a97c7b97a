/*
 * Reports a background sign-up to a BooleanErrorCallback. Success is true exactly when the SDK
 * gave no error, and the mapped exception is passed either way.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SignUpCallback;

final class AccountSignUpCallback extends SignUpCallback {
	final BooleanErrorCallback listener;
	
	AccountSignUpCallback(BooleanErrorCallback listener) {
		this.listener = listener;
	}
	
	@Override
	public void done(AVException e) {
		Log.d("RemoteTools", "addRemoteAccount: " + (null == e ? "null" : e.getMessage()));
		
        RemoteException ree = RemoteException.mapAVExceptionToRemoteException(e);
        boolean succeed = false;
        if (null == e) {
        	succeed = true;
        }

        // With no listener, the outcome is only logged.
        if (null != listener) {
        	listener.complete(succeed, ree);
        }
	}
}
