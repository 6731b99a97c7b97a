/*
 * Receives the lookup of a WorkSyncTask's work by id. A failed query is reported as a failure. An
 * empty result is reported as success with a note, because the work no longer exists remotely and
 * there is nothing to update. Otherwise the first match becomes the task's remoteWork and the task
 * advances.
 */
package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.RemoteWork;
import com.bridarex.babygue.util.remote.WorkListCallback;

import java.util.List;

//辅助类WorkSyncTask 处理远端作品的获取结果
class WorkFetchCallback implements WorkListCallback {
	final WorkSyncTask owner;
	WorkFetchCallback(WorkSyncTask up) {	owner = up;	}	
	
	@Override
	public void onResult(boolean result, List remoteWorkList, RemoteException excep) {
        if (!result) {
            owner.notifyListener(false, "can't fetch remote work");
            return;
        }

        //远程已不存在该作品
        if (remoteWorkList == null || remoteWorkList.size() == 0) {
            owner.notifyListener(true, "successful but remote work missing.");
            return;
        }

        // Only the first element of the list is used; any later matches are ignored.
        owner.remoteWork = (RemoteWork) remoteWorkList.get(0);
        if (!owner.advance()) {
            owner.notifyListener(false, "");
        }
	}

}
