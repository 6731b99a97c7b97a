/*
 * Delivers the break message that WorkSync posts after a batch of works handled without a task.
 * handleMessage resumes the run by calling doNextStep on the WorkSync held through a weak
 * reference, and does nothing once that object is gone.
 */
package com.bridarex.babygue.services.sync;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

class WorkSyncHandler extends Handler {
	
	final WorkSync owner;
	
	private WeakReference<WorkSync> ownerRef = null;

	static final int MSG_TYPE_TAKE_BREAK = 0;
	
	public WorkSyncHandler(WorkSync owner, WorkSync ownerRef) {
		this.owner = null;
		this.ownerRef = new WeakReference<WorkSync>(ownerRef);
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_TYPE_TAKE_BREAK:
			Log.d("SyncWork", "receive break message.");
			if (ownerRef != null && ownerRef.get() != null) {
				ownerRef.get().doNextStep();
			}
			break;
		}
		
	}
}
