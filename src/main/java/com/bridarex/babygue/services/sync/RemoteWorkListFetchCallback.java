/*
 * Takes the asynchronous result of the remote work list request for a WorkSync. A failure ends
 * that work sync; a success hands the list to the manager and moves it to its next step.
 */
package com.bridarex.babygue.services.sync;

import android.util.Log;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.RemoteWork;
import com.bridarex.babygue.util.remote.WorkListListener;

import java.util.List;

class RemoteWorkListFetchCallback implements WorkListListener {
	
	final WorkSync manager;
	
	RemoteWorkListFetchCallback(WorkSync m) {
		manager = m;
	}

	@Override
	public void onComplete(boolean success, List<RemoteWork> works, RemoteException ex) {
		String error = "";
		if (!success) {
			error = "can't fetch remote Works";
			manager.finishSyncWork(false, error);
		}  else {
			// The list is stored before doNextStep so that processNextWork can walk it. A null
			// list is logged and counted as zero remote works.
			manager.remoteWorks = works;
			Log.d("SyncWork", "remoteWorksNum: "+((manager.remoteWorks!=null)?manager.remoteWorks.size():0));
			manager.doNextStep();
		}
	}
	
}
