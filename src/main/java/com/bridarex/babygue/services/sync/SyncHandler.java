package com.bridarex.babygue.services.sync;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Resumes a note sync after a batch break. Message 0 calls doNextStep only while the weakly
 * referenced syncer still exists.
 */
class SyncHandler extends Handler {
	final NoteSyncer syncer;
	private WeakReference<NoteSyncer> syncerRef	= null;
	
	public SyncHandler(NoteSyncer syncer, NoteSyncer ref)
	{
		super();
		this.syncer = null;
		
		syncerRef = new WeakReference<NoteSyncer>(ref);
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0: // break message
			Log.d("SyncNote", "receive break message.");
			if(syncerRef!=null&&syncerRef.get()!=null)
			{
				syncerRef.get().doNextStep();
			}
			break;
		}
	}
}
