package com.bridarex.babygue.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bridarex.babygue.db.pojo.NoteInfo;

import java.io.File;

class PlayRecordClickListener implements View.OnClickListener {
	final NoteListAdapter adapter;
	private final NoteInfo info;
	
	PlayRecordClickListener(NoteListAdapter adapter, NoteInfo info) {
		this.adapter = adapter;
		this.info = info;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (adapter.activityRef == null || adapter.activityRef.get() == null) {
			return;
		}
		// The record path must be non-null, because the File constructor rejects null.
		String recordPath = info.getRecord();
	    Intent intent = new Intent(Intent.ACTION_VIEW);        
	    File file = new File(recordPath);
	    intent.setDataAndType(Uri.fromFile(file), "audio/*");        
		((Activity)adapter.activityRef.get()).startActivity(intent);
	}
}
