/*
 * Runs the next notes query on the message loop whenever NotesFetchCallback posts message 0. It
 * holds its NotesFetcher only through a weak reference.
 */
package com.bridarex.babygue.util.remote;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class NotesFetchHandler extends Handler {
	private WeakReference<NotesFetcher> fetcherRef = null;
	
	public NotesFetchHandler(NotesFetcher fetcher) {
		fetcherRef = new WeakReference<NotesFetcher>(fetcher);
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Once the fetcher has been collected, the page request is dropped and the paging stops
		// here.
		if (null == fetcherRef || null == fetcherRef.get()) {
			return;
		}
		
		switch (msg.what) {
		case 0: // query the next page
			fetcherRef.get().queryNotes();
			break;
		default:
			break;
		
		}
		
	}
}
