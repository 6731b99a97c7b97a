/*
 * Continues a sync once a work download completes, or ends it unsuccessfully with the download's
 * message appended.
 */
package com.bridarex.babygue.services.sync;

class WorkDownloadListener implements DownloadListener
{
	final WorkSyncer syncer;

	WorkDownloadListener(WorkSyncer workSyncer)
	{
		syncer = workSyncer;
	}

	@Override
	public void onResult(boolean result, String msg)
	{
		if( ! result )
			syncer.finishSyncWork(false, "failed to download work: "+msg);
		else
		{
			syncer.doNextStep();
		}
	}
	
}
