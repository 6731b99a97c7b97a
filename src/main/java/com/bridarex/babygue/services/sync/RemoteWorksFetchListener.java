/*
 * Receives the remote works changed since the last sync and stores them in the syncer's
 * remoteWorks field for the item phases, then advances the sync. A failed fetch ends the run
 * unsuccessfully.
 */
package com.bridarex.babygue.services.sync;

import android.util.Log;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.WorkListCallback;

import java.util.List;

class RemoteWorksFetchListener implements WorkListCallback {
	final WorkSyncer syncer;

	RemoteWorksFetchListener(WorkSyncer workSyncer)
	{
		syncer = workSyncer;
	}

	@Override
	public void onResult(boolean result, List list, RemoteException exception)
	{
		if( ! result )
			syncer.finishSyncWork(false, "can't fetch remote Works");
		else
		{
			syncer.remoteWorks = list;
			Log.d("SyncWork", "remoteWorksNum: "+((syncer.remoteWorks!=null)?syncer.remoteWorks.size():0));
			syncer.doNextStep();			
		}
	}
}
