/*
 * Receives the result of the background camerist query and reports it to the stored listener. On
 * success it converts the returned records into a KidsPhotogInfos bundle; in every case it passes
 * the error mapped to a RemoteException.
 */
package com.bridarex.kidsphotography.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.kidsphotography.db.pojo.KidsPhotogInfos;

import java.util.List;

final class CameristFindCallback extends FindCallback<RemoteCamerist> {
	final CameristInfosListener callback;
	
	CameristFindCallback(CameristInfosListener callback) {
		super();
		this.callback = callback;
	}
	
	@Override
	public void done(List<RemoteCamerist> list_cams, AVException ex) {
		Log.d("RemoteTools", "getCameristsInfo: " + ((ex == null) ? "null" : ex.getMessage()));
		RemoteException rEx = RemoteException.mapAVExceptionToRemoteException(ex);
		// Success depends only on ex. A success with a null list still reports true, with null
		// infos.
		boolean succ = (ex == null) ? true : false;
		KidsPhotogInfos infos = null;
		if (succ && (list_cams != null)) {
			infos = CameristInfoLoader.toKidsPhotogInfos(list_cams);
		}
		if (callback != null) {
			callback.onResult(succ, infos, rEx);
		}
	}
}
