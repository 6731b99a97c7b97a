/*
 * Receives the photographer list from either the cloud callback or the remote loader; the loader's
 * onResult routes into onInfosLoaded. A successful result with at least one camerist is stored on
 * the activity and shown. A null or empty list shows a "no photographer information" message, and
 * a failure shows a network error message.
 */
package com.bridarex.kidsphotography.ui.activity;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.kidsphotography.db.pojo.KidsPhotogInfos;
import com.bridarex.kidsphotography.util.cloud.InfosCallback;
import com.bridarex.kidsphotography.util.remote.CameristInfosListener;

class CamListInfosCallback implements InfosCallback, CameristInfosListener {
	final KPCamListActivity activity;
	CamListInfosCallback(KPCamListActivity activity){
		this.activity = activity;
	}
	
	/** CameristInfoLoader's answer, handled like the cloud mapper's. */
	@Override
	public void onResult(boolean succ, KidsPhotogInfos infos, RemoteException ex) {
		onInfosLoaded(succ, infos, ex);
	}

	@Override
	public void onInfosLoaded(boolean success, KidsPhotogInfos infos,RemoteException e) {
		if(success){
			// count stays 0 when infos or its list is null, so both cases go to the empty-list
			// message instead of throwing.
			int count = 0;
			if(infos!=null && infos.getCameristsList()!=null){
				count = infos.getCameristsList().size();
			}
			if(count>0){
				activity.photogInfos = infos;
				activity.showPhotographerList();
			}else{
				activity.showErrorView("当前没有摄影师信息");
			}
		}else{
			activity.showErrorView("网络出错，请检查网络设置");
		}
	}
}
