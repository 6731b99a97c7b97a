package com.bridarex.babygue.services.sync;

import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.RemoteListCallback;
import com.bridarex.babygue.util.remote.RemoteNote;

import java.util.List;

//辅助类NoteSyncTask 处理远端笔记的获取结果
class NoteFetchCallback implements RemoteListCallback {
	/**
	 * Task that receives the fetched note and is advanced or notified.
	 */
	final NoteSyncTask owner;
	NoteFetchCallback(NoteSyncTask up) {	owner = up;	}	
	
	@Override
	public void onResult(boolean result, List remoteNoteList, RemoteException excep) {
        if (!result) {
            owner.notifyListener(false, "can't fetch remote note");
            return;
        }

        //远程已不存在该笔记
        if (remoteNoteList == null || remoteNoteList.size() == 0) {
            owner.notifyListener(true, "successful but remote note is missing.");
            return;
        }

        // Only the first match is used.
        owner.remoteNote = (RemoteNote) remoteNoteList.get(0);
        // If the write step cannot be started, the listener still gets a failure.
        if (!owner.advance()) {
            owner.notifyListener(false, "");
        }
	}

}
