/*
 * Continues a sync once a work upload completes, or ends it unsuccessfully with the upload's
 * message appended.
 */
package com.bridarex.babygue.services.sync;

class WorkUploadListener implements WorkUploadTaskListener
{
	final WorkSyncer syncer;

	WorkUploadListener(WorkSyncer workSyncer)
	{
		syncer = workSyncer;
	}

	@Override
	public void onResult(boolean result, String msg)
	{
		if( ! result )
		{
			syncer.finishSyncWork(false, "unable to upload work: "+msg);
		}
		else
		{
			syncer.doNextStep();
		}
	}
	
}
