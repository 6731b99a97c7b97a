package com.bridarex.babygue.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bridarex.babygue.db.pojo.NoteInfo;

import java.io.File;

class AudioPlayClickListener implements View.OnClickListener
{
	final NoteListAdapter adapter;
	final NoteInfo note;
	
	AudioPlayClickListener(NoteListAdapter adapter, NoteInfo note)
	{
		this.adapter = adapter;
		this.note = note;
	}

	@Override
	public void onClick(View arg0) {
		// Nothing happens when activityRef is null or its get() returns null, since there is no
		// activity to start from.
		if (adapter.activityRef != null && adapter.activityRef.get() != null)
		{
			String strPath = note.getRecord();

    		//打开文件
			Intent intent = new Intent(Intent.ACTION_VIEW);
             
			File f = new File(strPath);
			intent.setDataAndType(Uri.fromFile(f), "audio/*");
			((Activity) adapter.activityRef.get()).startActivity(intent);
		}
	}
}
