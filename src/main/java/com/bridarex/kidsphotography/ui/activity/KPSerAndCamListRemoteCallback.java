/*
 * Handles the remote photographer query. A successful response with at least one photographer is
 * stored in activity.infos, and the radio group is built from it. An empty or missing list, or a
 * failed call, shows an error through failToLoad with a message that depends on the case.
 */
package com.bridarex.kidsphotography.ui.activity;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.kidsphotography.db.pojo.KidsPhotogInfos;
import com.bridarex.kidsphotography.util.remote.CameristInfosListener;

/**
 * 获取到拍摄师信息的回调。
 * 
 */
final class KPSerAndCamListRemoteCallback implements CameristInfosListener {
	final KPSerAndCamListActivity activity;
	
	/**
	 * 构造函数。
	 * 
	 * @param activity 服务及拍摄师列表Activity。
	 */
	KPSerAndCamListRemoteCallback(KPSerAndCamListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(boolean success, KidsPhotogInfos result, RemoteException ex) {
		if (success) {
			int cameristCount = 0;
			// A null result or a null list counts as zero photographers. That case gets the
			// no-photographer message, not the communication error.
			if (result != null && result.getCameristsList() != null) {
				cameristCount = result.getCameristsList().size();
			}
			if (cameristCount > 0) {
				activity.infos = result;
				activity.setupRadioGroup();
			} else {
				activity.failToLoad(activity.getString(R.string.error_text_comm_no_camerist));
			}
		} else {
			activity.failToLoad(activity.getString(R.string.error_text_comm_camerist));
		}
	}
}
