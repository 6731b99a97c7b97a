/*
 * Fetches every note of one owner updated after a given time, 1000 per query, and collects them in
 * notes. start sends the first query; NotePageFindCallback and PagingHandler repeat queryPage
 * until a page comes back short.
 */
package com.bridarex.babygue.util.remote;

import com.avos.avoscloud.AVQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotePager {

	List notes = new ArrayList();
	int skipCount = 0;
	
	private String owner = "";
	private long updatedSince = 0;
	NoteQueryCallback listener = null;
	
	/**
	 * PagingHandler binds to the Looper of the thread that builds it, so a NotePager must be
	 * created on a thread that has one.
	 */
	PagingHandler handler = new PagingHandler(this);
	
	public NotePager(String owner, long updatedSince, NoteQueryCallback listener) {
		super();
		this.owner = owner;
		// Negative times clamp to 0, so the query asks for notes updated after the epoch.
		this.updatedSince = (updatedSince < 0) ? 0 : updatedSince;
		this.listener = listener;
	}
	
	final void queryPage() {
		AVQuery<RemoteNote> query = AVQuery.getQuery(RemoteNote.class);
		query.whereEqualTo("owner", owner);
		query.whereGreaterThan("updatedAt", new Date(updatedSince));
		query.setSkip(skipCount);
		query.setLimit(1000);
		query.findInBackground(new NotePageFindCallback(this));
	}
	
	/**
	 * Returns false and sends no query when owner is null or empty.
	 */
	public boolean start() {
		boolean ret = false;	
		if (owner != null && owner.length() != 0) {			
			queryPage();			
			ret = true;
		} 
		return ret;
	}
	
}
