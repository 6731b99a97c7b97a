/*
 * Handles one page of a NotesFetcher query. On success it appends the page to the fetcher's shared
 * notes list and advances skipCount. It then either posts for the next page or reports everything
 * gathered so far to the listener.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;

import java.util.List;

class NotesFetchCallback extends FindCallback<RemoteNote> {
	final NotesFetcher fetcher;
	
	NotesFetchCallback(NotesFetcher fetcher) {
		this.fetcher = fetcher;
	}
	
	@Override
	public void done(List<RemoteNote> list, AVException e) {
		Log.d("RemoteTools", "RemoteToolsForGetNotes skip " + fetcher.skipCount + " : " + (null == e ? "null" :e.getMessage()));
		RemoteException ree = RemoteException.mapAVExceptionToRemoteException(e);
		boolean succeed = (null == e);
		int count = (null == list) ? 0 : list.size();
		if (succeed) {
			for (int i = 0; i < count; ++i) {
				fetcher.notes.add(list.get(i));
			}
			// This offset is where the next queryNotes starts: after two full pages it is 2000, so
			// page three skips those notes.
			fetcher.skipCount += count;
		}
		
		// A full page means more notes may follow: message 0 queries the next page
		if (succeed && 1000 == count) {
			fetcher.handler.obtainMessage(0).sendToTarget();
		} else {
			// On an error, the listener still receives the notes collected from earlier pages.
			if (null != fetcher.listener) {
				fetcher.listener.onComplete(succeed, fetcher.notes, ree);
			}
		}
	}

}
