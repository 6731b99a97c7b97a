/*
 * Handles the outcome of the background upload for a UserSyncer. A null result ends the sync as
 * failed with a message. Any other result is stored in the syncer's background field and the sync
 * moves on through doNextStep.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.UploadListener;

class BackgroundUploadCallback implements UploadListener {

	// class members //////////////////////////////////////////////////////////
	/** 调用者 */
	final UserSyncer sync;

	// initialization /////////////////////////////////////////////////////////
	BackgroundUploadCallback(UserSyncer sync) {
		this.sync = sync;
	}

	// implement methods of UploadListener ////////////////////////////////////
	@Override
	public void onUploaded(Object result, RemoteException e) {
		// background上传结果出错
		if (result == null) {
			sync.finishSync(false, "can't upload user background");
			return;
		}
		// background上传结果正常返回, 处理后续同步事务
		sync.background = result;
		boolean ret = sync.doNextStep();
		if (!ret)
			sync.finishSync(false, "");
	}

}
