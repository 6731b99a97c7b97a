/*
 * Turns a user query by username into a yes/no answer for a BooleanResultCallback, along with the
 * mapped error from RemoteException. The answer is true only when the query raised no error and
 * found at least one user.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;

import java.util.List;

final class AccountCheckCallback extends FindCallback<AVUser> {
	final BooleanResultCallback listener;
	
	AccountCheckCallback(BooleanResultCallback listener) {
		this.listener = listener;
	}
	
	@Override
	public void done(List<AVUser> list, AVException e) {
		Log.d("RemoteTools", "checkRemoteAccountExisted: " + (null == e ? "null" : e.getMessage()));
		RemoteException ree = RemoteException.mapAVExceptionToRemoteException(e);
		boolean succeed = (null == e);
		if (succeed) {
			// A null list counts as zero matches, so the answer is false.
			int count = (null == list) ? 0 : list.size();
			succeed = (0 < count);
		}
		
		if (null != this.listener) {
			this.listener.complete(succeed, ree);
		}
	}
}
