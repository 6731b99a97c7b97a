/*
 * Continues a sync after a remote work update. A failure ends the run unsuccessfully; on success,
 * any non-empty message is logged as an error and the sync moves on to the next step.
 */
package com.bridarex.babygue.services.sync;

import android.util.Log;

class RemoteWorkUpdateListener implements SyncListener
{
	final WorkSyncer syncer;

	RemoteWorkUpdateListener(WorkSyncer workSyncer)
	{
		syncer = workSyncer;
	}

	@Override
	public void onResult(boolean result, String msg)
	{
		if( ! result )
			syncer.finishSyncWork(false, "unable to update remote Work");
		else
		{
			if(msg!=null&&msg.length()>0)
				Log.e("SyncWork", "updateRemoteWork exception: "+msg);
			syncer.doNextStep();
		}
	}
}
