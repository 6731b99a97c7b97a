/*
 * Resumes a WorkSyncer run from the message loop: a message with what 0 calls doNextStep on the
 * syncer. The syncer is reached through a weak reference, so a queued message does not keep it
 * alive.
 */
package com.bridarex.babygue.services.sync;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

class BreakHandler extends Handler
{
	final WorkSyncer syncer;
	private WeakReference syncerRef = null;
	
	public BreakHandler(WorkSyncer syncer, WorkSyncer ref)
	{
		super();
		this.syncer = null;
		syncerRef = new WeakReference(ref);
	}
	
	@Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            {
                Log.d("SyncWork", "receive break message.");
                if( syncerRef!=null&&syncerRef.get()!=null )
                	((WorkSyncer)syncerRef.get()).doNextStep();
            }
            default:
                break;
            }
        }
 
}
