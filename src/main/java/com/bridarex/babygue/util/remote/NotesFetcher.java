/*
 * Collects every note owned by one uid and updated after a given time, up to 1000 per query.
 * fetchNotes starts the first query, NotesFetchCallback adds each page to notes and advances
 * skipCount, and NotesFetchHandler calls queryNotes again. This repeats until an error or a page
 * shorter than 1000 ends it.
 */
package com.bridarex.babygue.util.remote;

import com.avos.avoscloud.AVQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotesFetcher {
	List<RemoteNote> notes = new ArrayList<RemoteNote>();
	int skipCount = 0;
	private String ownerUid = "";
	private long updatedSince = 0;
 	NoteListListener listener = null;
	/**
	 * Handler's no-argument constructor binds to the constructing thread's Looper, so a
	 * NotesFetcher must be created on a thread that has one.
	 */
	NotesFetchHandler handler = new NotesFetchHandler(this);
	
	public NotesFetcher(String uid, long lastUpdatedUtc, NoteListListener listener) {
		ownerUid = uid;
		// A negative time is clamped to 0, meaning the epoch, so every note updated after it is
		// fetched.
		updatedSince = lastUpdatedUtc < 0 ? 0 : lastUpdatedUtc;
		this.listener = listener;
	}
	
	void queryNotes() {
		AVQuery<RemoteNote> query = AVQuery.getQuery(RemoteNote.class);
		query.whereEqualTo("owner", ownerUid);
		query.whereGreaterThan("updatedAt", new Date(updatedSince));
		query.setSkip(skipCount);
		query.setLimit(1000);
		query.findInBackground(new NotesFetchCallback(this));
	}
	
	public boolean fetchNotes() {
		if (null == ownerUid || 0 == ownerUid.length()) {
			return false;
		}
		
		queryNotes();
		return true;
	}
}
