/*
 * Handles one page of a NotePager query. On success it appends the fetched notes and advances
 * skipCount. A full page of 1000 makes the pager's handler query the next page; anything else ends
 * paging and gives the listener every note gathered so far, together with the mapped error. The
 * 1000 must match NotePager's setLimit value, or paging ends after the first page.
 */
package com.bridarex.babygue.util.remote;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;

import java.util.List;

class NotePageFindCallback extends FindCallback {

	final NotePager pager;

	NotePageFindCallback(NotePager pager) {
		this.pager = pager;
	}
	
	@Override
	public void done(List fetchedNotes, AVException e) {
		Log.d("RemoteTools", "RemoteToolsForGetNotes skip " + pager.skipCount + " : " + ((e == null) ? "null" : e.getMessage()));

		RemoteException error = RemoteException
				.mapAVExceptionToRemoteException(e);
		boolean success = (e == null) ? true : false;

		int notes = (fetchedNotes != null) ? fetchedNotes.size() : 0;

		if (success) {
			for (int i = 0; i < notes; i++) {
				pager.notes.add((RemoteNote) fetchedNotes.get(i));
			}
			pager.skipCount += notes;
		}

		// a full page means more notes may remain, so query the next one
		if (success && notes == 1000) {
			// The next query is sent through the handler, so it runs on the handler's looper and
			// not inside this callback.
			pager.handler.obtainMessage(PagingHandler.MSG_TYPE_QUERY_PAGE)
					.sendToTarget();
		} else {
			if (pager.listener != null)
				pager.listener.onResult(success, pager.notes, error);
		}

	}
	
}
